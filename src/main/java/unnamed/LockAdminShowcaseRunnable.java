package unnamed;

import android.graphics.Typeface;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import zenvedex.lockscreen.ActMain;
import zenvedex.lockscreen.R;

public final class LockAdminShowcaseRunnable implements Runnable {

    final ActMain activity;

    public LockAdminShowcaseRunnable(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void run() {
        // A finishing activity is skipped, so the overlay is never attached to a window being torn
        // down.
        if (!activity.isFinishing()) {
            TapTarget config = TapTarget
                    .forView(ActMain.getLockSwitch(activity),
                            activity.getString(R.string.str_main_text_lock_admin),
                            activity.getString(R.string.str_admin_mode_required));
            // Styled like the floating-button tutorial: color resource ids, a 13 sp description
            // and an untinted, cancelable target.
            config.outerCircleColor(R.color.colorActive2);
            config.targetCircleColor(R.color.colorActive);
            config.titleTextColor(R.color.white);
            config.textTypeface(Typeface.SANS_SERIF);
            config.descriptionTextColor(R.color.white);
            config.descriptionTextSize(13);
            config.tintTarget(false);
            config.cancelable(true);
            config.drawShadow(true);
            TapTargetView.showFor(activity, config, new LockAdminShowcaseListener(this));
        }
    }
}
