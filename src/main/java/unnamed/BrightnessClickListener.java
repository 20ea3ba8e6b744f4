/*
 * When the panel's automatic-brightness switch is unchecked, moves the brightness slider to 68 and
 * writes 68 as the system screen-brightness setting.
 */
package unnamed;

import android.provider.Settings;
import android.view.View;

final class BrightnessClickListener implements View.OnClickListener {
	final FloatingPanel panel;

	BrightnessClickListener(FloatingPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		if (!panel.autoBrightnessSwitch.isChecked()) {
			panel.brightnessSeek.setProgress(68);
			Settings.System.putInt(panel.getContext().getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS,
					68);
		}
	}
}
