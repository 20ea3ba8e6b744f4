package unnamed;

import android.graphics.Typeface;

import zenvedex.lockscreen.ActMain;
import zenvedex.lockscreen.R;

/**
 * Runnable that highlights the lock switch with a device-admin explanation.
 */
public final class LockAdminShowcaseRunnable implements Runnable {

    final ActMain activity;

    public LockAdminShowcaseRunnable(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void run() {
        // Skipped once the activity is finishing, because the showcase needs a live window.
        if (!activity.isFinishing()) {
            ShowcaseConfig config = ShowcaseConfig
                    .create(ActMain.getLockSwitch(activity),
                            activity.getString(R.string.str_main_text_lock_admin),
                            activity.getString(R.string.str_admin_mode_required));
            config.backgroundColorRes = R.color.colorActive2;
            config.highlightColorRes = R.color.colorActive;
            config.titleColorRes = R.color.white;
            // Settings made after this line go on the object that withTypeface returns, so they
            // must stay after this call.
            ShowcaseConfig styledConfig = config.withTypeface(Typeface.SANS_SERIF);
            styledConfig.descriptionColorRes = R.color.white;
            styledConfig.descriptionTextSize = 13;
            styledConfig.enableAutoText = false;
            styledConfig.showDismissOnClick = true;
            styledConfig.showBackgroundOverlay = true;
            Showcase.show(activity, styledConfig, new LockAdminShowcaseListener(this));
        }
    }
}
