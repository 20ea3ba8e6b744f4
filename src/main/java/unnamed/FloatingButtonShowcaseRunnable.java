package unnamed;

import android.graphics.Typeface;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import zenvedex.lockscreen.ActMain;
import zenvedex.lockscreen.R;

public final class FloatingButtonShowcaseRunnable implements Runnable {

    final ActMain activity;

    public FloatingButtonShowcaseRunnable(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void run() {
        // A finishing activity is skipped, so the overlay is never attached to a window that is
        // closing.
        if (!activity.isFinishing()) {
            TapTarget config = TapTarget
                    .forView(ActMain.getFloatingButtonSwitch(activity),
                            activity.getString(R.string.str_main_text_floating_btn),
                            activity.getString(R.string.str_main_text_floating_btn_hint));
            // The color arguments are resource ids, and 13 is the description text size in sp.
            config.outerCircleColor(R.color.colorActive2);
            config.targetCircleColor(R.color.colorActive);
            config.titleTextColor(R.color.white);
            config.textTypeface(Typeface.SANS_SERIF);
            config.descriptionTextColor(R.color.white);
            config.descriptionTextSize(13);
            config.tintTarget(false);
            // cancelable lets a tap outside the target dismiss it, and that dismissal still
            // reaches the listener.
            config.cancelable(true);
            config.drawShadow(true);
            TapTargetView.showFor(activity, config, new FloatingButtonShowcaseListener(this));
        }
    }
}
