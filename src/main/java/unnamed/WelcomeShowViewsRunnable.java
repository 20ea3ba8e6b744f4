/*
 * Reveals the welcome screen's footer divider and footer, unless the activity is already
 * finishing. Each is made visible and then runs the Animation passed at construction.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import zenvedex.lockscreen.ActWelcome;

public final class WelcomeShowViewsRunnable implements Runnable {
    final ActWelcome welcome;
    final Animation animation;

    public WelcomeShowViewsRunnable(ActWelcome activity, Animation animation){
        this.welcome = activity;
        this.animation = animation;
    }

    @Override
    public void run() {
        if (welcome.isFinishing()) return;
        // Visibility is set before the animation starts, so each view is drawn while it animates
        // in.
        ActWelcome.getFooterDivider(welcome).setVisibility(View.VISIBLE);
        ActWelcome.getFooterDivider(welcome).startAnimation(animation);
        ActWelcome.getFooter(welcome).setVisibility(View.VISIBLE);
        ActWelcome.getFooter(welcome).startAnimation(animation);
    }
}
