package unnamed;

import android.content.DialogInterface;

import zenvedex.lockscreen.ActMain;

/**
 * Opens this app's page in the system settings, where the storage permission can be granted.
 */
public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {

    final ActMain activity;

    public OpenAppSettingsListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        OpenSettingsListener.openAppSettings(activity);
    }
}
