package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs once, at the next layout: removes itself and clears the hidden view's animation.
 */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View view;

    GlobalLayoutListener(View view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        view.clearAnimation();
    }
}
