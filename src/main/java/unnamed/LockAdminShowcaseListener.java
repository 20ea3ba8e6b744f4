package unnamed;

import com.getkeepsafe.taptargetview.TapTargetView;

import zenvedex.lockscreen.ActMain;

final class LockAdminShowcaseListener extends TapTargetView.Listener {
    final LockAdminShowcaseRunnable owner;

    LockAdminShowcaseListener(LockAdminShowcaseRunnable runnable) {
        super();
        owner = runnable;
    }

    @Override
    public final void onTargetClick(TapTargetView view) {
        // The base call dismisses the view, so a tap also leads to onTargetDismissed.
        super.onTargetClick(view);
        ActMain.getLockSwitch(owner.activity).setChecked(!ActMain.getLockSwitch(owner.activity).isChecked());
    }

    @Override
    public final void onTargetDismissed(TapTargetView view, boolean userInitiated) {
        super.onTargetDismissed(view, userInitiated);
        // Any dismissal, by the user or not, clears the admin-showcase preference.
        Prefs.setAdminShowcase(false);
    }
}
