/*
 * Shows the first welcome page once the intro animation is over. It attaches the adapter to the
 * view pager and links the page indicator only when an adapter is present. It then fills the title
 * and description from page 0 and fades these views and the done button in.
 */
package unnamed;

import zenvedex.lockscreen.ActWelcome;
import zenvedex.lockscreen.R;

final class WelcomeAnimationEndRunnable implements Runnable {
    final WelcomeAnimationListener listener;

    WelcomeAnimationEndRunnable(WelcomeAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The delayed post can run after the activity has started finishing; returning early
        // avoids touching its views then.
        if (listener.welcome.isFinishing()) return;
        ActWelcome.getViewPager(listener.welcome).setAdapter(ActWelcome.getAdapter(listener.welcome));
        if (ActWelcome.getViewPager(listener.welcome).getAdapter() != null) {
            ActWelcome.getPageIndicator(listener.welcome).setViewPager(ActWelcome.getViewPager(listener.welcome));
            AnimUtil.startAnimation(ActWelcome.getPageIndicator(listener.welcome), R.anim.fadein);
        }
        // Requires at least one page; get(0) throws on an empty list.
        ActWelcome.getTitleView(listener.welcome).setText(ActWelcome.getPages(listener.welcome).get(0).title);
        AnimUtil.startAnimation(ActWelcome.getTitleView(listener.welcome), R.anim.fadein);
        ActWelcome.getDescView(listener.welcome).setText(ActWelcome.getPages(listener.welcome).get(0).description);
        AnimUtil.startAnimation(ActWelcome.getDescView(listener.welcome), R.anim.fadein);
        AnimUtil.startAnimation(ActWelcome.getDoneButton(listener.welcome), R.anim.fadein);
    }
}
