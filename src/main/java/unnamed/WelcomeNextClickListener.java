package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import zenvedex.lockscreen.ActMain;
import zenvedex.lockscreen.ActWelcome;
import zenvedex.lockscreen.R;
import zenvedex.lockscreen.application.MainApp;

/**
 * The Next/Done button on the welcome pages. It advances one page, or on the last page leaves the
 * welcome screen.
 */
public final class WelcomeNextClickListener implements View.OnClickListener {
    final ActWelcome welcome;

    public WelcomeNextClickListener(ActWelcome activity){
        this.welcome = activity;
    }

    @Override
    public void onClick(View v) {
        int current = ActWelcome.getViewPager(welcome).getCurrentItem();
        if (current == ActWelcome.getPages(welcome).size() - 1) {
            // last page: if Prefs.isWelcomeScreen() true, then start main activity
            // The main screen is started only while the welcome flag is still set. Otherwise this
            // activity just finishes.
            if (Prefs.isWelcomeScreen()) {
                FileUtil.init();
                Intent intent = new Intent(welcome, ActMain.class);
                welcome.startActivity(intent);
            }
            SharedPreferences sharedPreferences = MainApp.getAppContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // apply() writes the flag asynchronously, so the write does not block the click.
            editor.putBoolean("welcomeScreen", false);
            editor.apply();
            welcome.finish();
            // Called after finish() so that the fade applies to the closing transition.
            welcome.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        } else {
            current += 1; // move to next screen
            ActWelcome.getViewPager(welcome).setCurrentItem(current);
        }
    }
}
