package unnamed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import zenvedex.lockscreen.ActFolderChooser;
import zenvedex.lockscreen.ActMain;

public final class ScreenshotPathClickListener implements View.OnClickListener {

    final ActMain activity;

    public ScreenshotPathClickListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(View vw) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            FileUtil.startAction(activity, "action_permission", false);
        } else {
            Intent intent = new Intent(activity, ActFolderChooser.class);
            // The chosen folder comes back to the activity's onActivityResult under request code
            // 8666.
            activity.startActivityForResult(intent, 8666);
        }
        AnalyticsLogger.logSelectContent(activity, "ID_EVENT_LIST_ITEM", "ID_EVENT_LIST_ITEM", "ID_LI_SCREENSHOT_PATH");
    }
}
