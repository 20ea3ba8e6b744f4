/*
 * A long press collapses the panel and opens the matching system settings screen: Bluetooth,
 * Wi-Fi, or display settings for rotation. Other views only collapse the panel. The press is
 * reported as consumed on every path, so no click follows.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import zenvedex.lockscreen.R;

final class QuickToggleLongClickListener implements View.OnLongClickListener {
    final FloatingPanel panel;

    QuickToggleLongClickListener(FloatingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onLongClick(View v) {
        panel.collapse(true);

        final Intent intent = new Intent();
        // NEW_TASK lets the panel's context start an activity even if it is not an activity
        // context; CLEAR_TASK exists from API 11 only, so older releases use CLEAR_TOP.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (VersionCheck.isAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        switch (v.getId()) {
            case R.id.imvBluetooth:
                intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                panel.getContext().startActivity(intent);
                break;

            case R.id.imvWifi:
                intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                panel.getContext().startActivity(intent);
                break;

            case R.id.imvRotation:
                intent.setAction(Settings.ACTION_DISPLAY_SETTINGS);
                panel.getContext().startActivity(intent);
                break;
        }

        return true;
    }
}
