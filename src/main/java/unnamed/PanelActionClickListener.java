/*
 * Click listener that expands the floating panel each time its view is clicked.
 */
package unnamed;

import android.view.View;

final class PanelActionClickListener implements View.OnClickListener {
    final FloatingPanel panel;

    PanelActionClickListener(FloatingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.expand();
    }
}
