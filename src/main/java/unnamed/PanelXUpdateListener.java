/*
 * Copies each Integer animation value into the floating layout's x and lays out the window again
 * while it is attached; updateViewLayout fails on a view that is not in the window.
 */
package unnamed;

import android.animation.ValueAnimator;

final class PanelXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FloatingPanel panel;

    PanelXUpdateListener(FloatingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        panel.floatingParams.x = (int) animation.getAnimatedValue();
        if (panel.addedToWindow)
            panel.windowManager.updateViewLayout(panel.floatingRoot, panel.floatingParams);
    }
}
