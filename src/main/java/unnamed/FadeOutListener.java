/*
 * Ends the fade-out that AnimUtil.startAnimation(View, PanelCallback) starts; it ignores the start
 * and repeat events.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view when its fade-out ends, then reports to the callback.
 */
final class FadeOutListener implements Animation.AnimationListener {
    final View view;
    final PanelCallback callback;

    FadeOutListener(View view, PanelCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Hiding comes before the callback, so onComplete already sees the view as GONE and taking
        // no layout space.
        view.setVisibility(View.GONE);
        callback.onComplete();
    }
}
