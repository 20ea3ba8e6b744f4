/*
 * Run as a Runnable on the splash screen. It opens the welcome screen while Prefs reports the
 * welcome flag set, and the main screen otherwise. It then fades over and finishes the splash, so
 * going back does not return to it.
 */
package unnamed;

import android.content.Intent;

import zenvedex.lockscreen.ActMain;
import zenvedex.lockscreen.ActSplash;
import zenvedex.lockscreen.ActWelcome;
import zenvedex.lockscreen.R;

public final class SplashNavigator implements Runnable {
    final ActSplash splash;

    public SplashNavigator(ActSplash activity){
        this.splash = activity;
    }

    @Override
    public void run() {
        if (Prefs.isWelcomeScreen()) {
            splash.startActivity(new Intent(splash, ActWelcome.class));
        }else{
            splash.startActivity(new Intent(splash, ActMain.class));
        }
        splash.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        splash.finish();
    }
}
