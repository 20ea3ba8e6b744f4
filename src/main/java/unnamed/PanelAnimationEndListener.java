/*
 * When a panel animation ends, removes every listener from the panel's animator and clears the
 * animator and animating state through FloatingPanel. It then schedules the icon fade.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PanelAnimationEndListener extends AnimatorListenerAdapter {
    final FloatingPanel panel;

    PanelAnimationEndListener(FloatingPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        panel.animator.removeAllUpdateListeners();
        panel.animator.removeAllListeners();
        FloatingPanel.clearAnimator(panel);
        FloatingPanel.clearAnimating(panel);
        panel.scheduleFade();
    }
}
