/*
 * Same as PanelYUpdateListener: each Integer animation value becomes the floating layout's y, and
 * the window is laid out again only while it is attached, since updateViewLayout fails otherwise.
 */
package unnamed;

import android.animation.ValueAnimator;

final class PanelYUpdateListenerAlt implements ValueAnimator.AnimatorUpdateListener {
    final FloatingPanel panel;

    PanelYUpdateListenerAlt(FloatingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        panel.floatingParams.y = (int) animation.getAnimatedValue();
        if (panel.addedToWindow)
            panel.windowManager.updateViewLayout(panel.floatingRoot, panel.floatingParams);
    }
}
