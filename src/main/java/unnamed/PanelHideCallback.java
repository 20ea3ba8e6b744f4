/*
 * Completion callback that sets the panel root to GONE once the hide step reports it has finished.
 */
package unnamed;

import android.view.View;

final class PanelHideCallback implements PanelCallback {
    final FloatingPanel panel;

    PanelHideCallback(FloatingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onComplete() {
        panel.panelRoot.setVisibility(View.GONE);
    }
}
