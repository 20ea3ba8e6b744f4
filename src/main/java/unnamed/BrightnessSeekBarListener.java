/*
 * Writes each slider position straight into the system screen brightness setting, and keeps the
 * panel's ready flag true only while the user drags the slider.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.widget.SeekBar;

final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FloatingPanel panel;
    final Context context;

    BrightnessSeekBarListener(FloatingPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        FloatingPanel.resetIdleTime(panel);
        // Every progress change is written, including programmatic ones, because fromUser is never
        // checked; the value is used unscaled.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        panel.ready = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        panel.ready = false;
    }
}
