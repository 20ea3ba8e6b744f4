/*
 * Handles the edit and delete actions sent from the screenshot notification. Edit either
 * re-broadcasts the paths for in-app handling or opens the editor directly. Delete hands the path
 * to a runnable on a new thread. Any intent with a non-empty action, including an unrecognised
 * one, then cancels notification 8889.
 */
package zenvedex.lockscreen.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.FileUtil;
import unnamed.MediaScanRunnable;

public class ScreenshotHandlerBroadcast extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
			switch(intent.getAction()) {
				case "action_noti_edit_screenshot":
					String imgPath = intent.getStringExtra("path");
					String dest = intent.getStringExtra("editPath");

					// In in-app mode the source and destination paths are re-broadcast under
					// different extra keys. Otherwise the editor opens straight from this context.
					if (FileUtil.isInAppMode()) {
						Intent out = new Intent("action_inapp_edit_screenshot");
						out.putExtra("INTENT_EDIT_IMG_SRC", imgPath);
						out.putExtra("INTENT_EDIT_IMG_DEST", dest);
						context.sendBroadcast(out);
					} else {
						FileUtil.openScreenshotEditor(context, true, imgPath, dest);
					}
					break;
				case "action_noti_delete_screenshot":
					imgPath = intent.getStringExtra("path");

					if (!TextUtils.isEmpty(imgPath)) {
						// The work runs on a new thread so onReceive returns at once. A missing or
						// empty path starts nothing.
						Thread thread = new Thread(new MediaScanRunnable(this, imgPath));
						thread.start();
					}
					break;
				default:
					break;
			}

			// This runs after the switch for every non-empty action, so an unmatched action still
			// clears the notification.
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (manager != null) {
				manager.cancel(8889);
			}
		}
	}
}
