/*
 * Keeps the welcome screen's title, description and button label in line with the view pager's
 * selected page. The scroll callbacks are left empty.
 */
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
     * Keeps the texts and the button label in step with the page at index position.
     */
    @Override
    public void onPageSelected(int position) {
        // The position is used as an index into the pages list, so that list needs an entry for
        // every page the pager can select.
        ActWelcome.getTitleView(welcome).setText(ActWelcome.getPages(welcome).get(position).title);
        ActWelcome.getDescView(welcome).setText(ActWelcome.getPages(welcome).get(position).description);
        // Only the last index shows the done label. With 4 pages, position 3 shows done and
        // positions 0 to 2 show next, matching WelcomeNextClickListener, which finishes on that
        // same index.
        if (position == ActWelcome.getPages(welcome).size() - 1) {
            ActWelcome.getDoneButton(welcome).setText(R.string.str_welcome_done);
        } else {
            ActWelcome.getDoneButton(welcome).setText(R.string.str_welcome_next);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
