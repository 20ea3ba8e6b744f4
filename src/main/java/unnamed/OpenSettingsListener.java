/*
 * Dialog button handler for ActLock that opens the app details page; openAppSettings is also used
 * by OpenAppSettingsListener for ActMain.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import zenvedex.lockscreen.ActLock;

/**
 * Opens this app's page in the system settings, then closes ActLock.
 */
public final class OpenSettingsListener implements DialogInterface.OnClickListener {

    final ActLock activity;

    public OpenSettingsListener(ActLock actLock) {
        activity = actLock;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        openAppSettings(activity);
        // ActLock is finished only after the settings request has been sent, so the settings page
        // still opens.
        ActLock.callRestoreAndFinish(activity);
    }

    static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
