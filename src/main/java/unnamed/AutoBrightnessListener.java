/*
 * Handles the auto-brightness switch. It disables the brightness slider while automatic mode is on
 * and resets the panel idle count. It then writes the chosen mode to system settings, or collapses
 * the panel instead when write permission is missing.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.widget.CompoundButton;

final class AutoBrightnessListener implements CompoundButton.OnCheckedChangeListener {
    final FloatingPanel panel;
    final Context context;

    AutoBrightnessListener(FloatingPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        panel.brightnessSeek.setEnabled(!isChecked);
        FloatingPanel.resetIdleTime(panel);
        try {
            // From API 23 on, writing system settings needs the WRITE_SETTINGS grant, and putInt
            // would throw without it, so the panel collapses and nothing is written.
            if (VersionCheck.isAtLeast(Build.VERSION_CODES.M) && !Settings.System.canWrite(context))
            {
                panel.collapse(true);
                return;
            }

            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, isChecked ?
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }
}
