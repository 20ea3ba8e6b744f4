package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import zenvedex.lockscreen.ActMain;

/**
 * Opens the system screen where the user grants this app Do Not Disturb (notification policy)
 * access.
 */
public final class NotificationPolicyClickListener implements View.OnClickListener {

    final ActMain activity;

    public NotificationPolicyClickListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(View vw) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
        activity.startActivity(intent);
    }
}
