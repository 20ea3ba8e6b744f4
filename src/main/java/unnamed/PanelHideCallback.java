package unnamed;

import android.view.View;

final class PanelHideCallback implements PanelCallback {
    final FloatingPanel hide;

    PanelHideCallback(FloatingPanel hide) {
        this.hide = hide;
    }

    @Override
    public final void onComplete() {
        // GONE rather than INVISIBLE, so the panel takes no layout space.
        hide.panelRoot.setVisibility(View.GONE);
    }
}
