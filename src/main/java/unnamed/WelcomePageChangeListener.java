package unnamed;

import android.support.v4.view.ViewPager;

import zenvedex.lockscreen.ActWelcome;
import zenvedex.lockscreen.R;

public final class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
    final ActWelcome welcome;

    public WelcomePageChangeListener(ActWelcome activity){
        this.welcome = activity;
    }

    /**
     * Keeps the texts and the button label in step with the page at index arg0. The title view
     * shows the page's tag and the description view shows its title.
     */
    @Override
    public void onPageSelected(int arg0) {
        ActWelcome.getTitleView(welcome).setText(ActWelcome.getPages(welcome).get(arg0).tag);
        ActWelcome.getDescView(welcome).setText(ActWelcome.getPages(welcome).get(arg0).title);
        // Only the last page shows the done label.
        if ((arg0) == ActWelcome.getPages(welcome).size() - 1) {
            ActWelcome.getDoneButton(welcome).setText(R.string.str_welcome_done);
        } else {
            ActWelcome.getDoneButton(welcome).setText(R.string.str_welcome_next);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
