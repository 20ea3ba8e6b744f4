/*
 * Click listener that collapses the panel, the counterpart of the expanding listeners.
 */
package unnamed;

import android.view.View;

final class PanelOnClickListener implements View.OnClickListener {
    final FloatingPanel panel;

    PanelOnClickListener(FloatingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.collapse(true);
    }
}
