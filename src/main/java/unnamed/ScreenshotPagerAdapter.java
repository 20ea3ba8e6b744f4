/*
 * Supplies one WelcomeFragment per PageItem to a pager, with fragment state kept by
 * FragmentStatePagerAdapter. Page 0 gets scaleOption -1 and every other page gets 0. Only the
 * first fragment built for page 0 animates on start.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public final class ScreenshotPagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<PageItem> pages;
    /**
     * True until page 0's fragment has been built once; later rebuilds of page 0 do not animate
     * again.
     */
    private boolean firstPending;

    public ScreenshotPagerAdapter(FragmentManager fm) {
        super(fm);
        firstPending = true;
    }

    @Override
    public final int getCount() {
        if (pages != null)
            return pages.size();
        return 0;
    }

    @Override
    public final Fragment getItem(int position) {
        if (pages != null &&
                position >= 0 && position < pages.size()) {
            PageItem item = pages.get(position);

            WelcomeFragment fragment = new WelcomeFragment();
            fragment.screenshotInfo = item;
            fragment.scaleOption = (position == 0 ? -1 : 0);
            fragment.animateOnStart = false;
            if (firstPending && position == 0) {
                firstPending = false;

                fragment.animateOnStart = true;
            }
            return fragment;
        }
        // Returns null for a null list or an out-of-range position.
        return null;
    }
}
