/*
 * Footer click listener that expands the panel, just as PanelActionClickListener does.
 */
package unnamed;

import android.view.View;

final class PanelFooterClickListener implements View.OnClickListener {
    final FloatingPanel panel;

    PanelFooterClickListener(FloatingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.expand();
    }
}
