/*
 * A click on the host view flips the auto-brightness switch, which triggers any checked-change
 * listener registered on it.
 */
package unnamed;

import android.view.View;

final class CheckToggleClickListener implements View.OnClickListener {
    final FloatingPanel panel;

    CheckToggleClickListener(FloatingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.autoBrightnessSwitch.setChecked(!panel.autoBrightnessSwitch.isChecked());
    }
}
