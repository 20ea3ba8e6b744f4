package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

import zenvedex.lockscreen.ActMain;
import zenvedex.lockscreen.R;

public final class ShortcutPinnedReceiver extends BroadcastReceiver {

    final ActMain activity;

    public ShortcutPinnedReceiver(ActMain actMain) {
        super();
        activity = actMain;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            if (intent.getAction().equals("lockShortcutPinnedAction")) {
                ActMain.showSnackbarFor(activity, R.string.str_toast_lock_shortcut_created);
            } else if (intent.getAction().equals("vibrateShortcutPinnedAction")) {
                // This action is carried by the pinning callback that VibrateShortcutClickListener
                // builds.
                ActMain.showSnackbarFor(activity, R.string.str_toast_vibrate_shortcut_created);
            } else if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                // The mode is read from RingerModeHelper at handling time instead of from the
                // broadcast's extras.
                activity.updateRingMode(RingerModeHelper.getInstance().getRingerMode());
            }
        }
    }
}
