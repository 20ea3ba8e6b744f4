/*
 * Copies each Integer animation value into the floating layout's y and lays out the window again
 * while it is attached; updateViewLayout fails on a view that is not in the window.
 */
package unnamed;

import android.animation.ValueAnimator;

final class PanelYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FloatingPanel panel;

    PanelYUpdateListener(FloatingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        panel.floatingParams.y = (int) animation.getAnimatedValue();
        if (panel.addedToWindow)
            panel.windowManager.updateViewLayout(panel.floatingRoot, panel.floatingParams);
    }
}
