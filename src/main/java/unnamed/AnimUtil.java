package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import zenvedex.lockscreen.R;

public final class AnimUtil {

    /**
     * Makes the view visible and plays the animation resource on it.
     */
    public static void startAnimation(View view, int animRes) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animRes));
    }

    /**
     * Plays the fade-out, hides the view, then calls the callback.
     */
    public static void startAnimation(View view, PanelCallback callback) {
        Animation fadeOut = AnimationUtils.loadAnimation(view.getContext(), R.anim.fadeout);
        fadeOut.setAnimationListener(new FadeOutListener(view, callback));
        view.startAnimation(fadeOut);
    }

    public static void cancelAnimation(View view) {
        view.clearAnimation();
    }
}
