package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.getkeepsafe.taptargetview.TapTargetView;

import zenvedex.lockscreen.ActMain;
import zenvedex.lockscreen.application.MainApp;

final class FloatingButtonShowcaseListener extends TapTargetView.Listener {
    final FloatingButtonShowcaseRunnable owner;

    FloatingButtonShowcaseListener(FloatingButtonShowcaseRunnable runnable) {
        super();
        owner = runnable;
    }

    @Override
    public final void onTargetClick(TapTargetView view) {
        // The base call dismisses the tap target, so a tap on it also ends in onTargetDismissed
        // below.
        super.onTargetClick(view);
        ActMain.getFloatingButtonSwitch(owner.activity).setChecked(!ActMain.getFloatingButtonSwitch(owner.activity).isChecked());
    }

    @Override
    public final void onTargetDismissed(TapTargetView view, boolean userInitiated) {
        super.onTargetDismissed(view, userInitiated);
        SharedPreferences pref = MainApp.getAppContext().getSharedPreferences
                ("lockscreen", Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("showFloatingBtnShowcase", false);
        editor.apply();
    }
}
