/*
 * Waits for an animation on the welcome screen to end, then runs WelcomeAnimationEndRunnable 100
 * ms later. That runnable reaches the activity through this listener's welcome field.
 */
package unnamed;

import android.os.Handler;
import android.view.animation.Animation;

import zenvedex.lockscreen.ActWelcome;

public final class WelcomeAnimationListener implements Animation.AnimationListener {
    final ActWelcome welcome;

    public WelcomeAnimationListener(ActWelcome activity){
        this.welcome = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A new Handler binds to the calling thread's Looper, so the runnable runs on the thread
        // that reported the animation end.
        final Handler handler = new Handler();
        handler.postDelayed(new WelcomeAnimationEndRunnable(this), 100);
    }
}
