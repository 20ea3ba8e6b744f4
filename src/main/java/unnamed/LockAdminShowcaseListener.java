package unnamed;

import zenvedex.lockscreen.ActMain;

final class LockAdminShowcaseListener extends ShowcaseListenerAdapter {
    final LockAdminShowcaseRunnable owner;

    LockAdminShowcaseListener(LockAdminShowcaseRunnable runnable) {
        super();
        owner = runnable;
    }

    @Override
    public final void onShowcaseClick(Showcase showcase) {
        super.onShowcaseClick(showcase);
        // Tapping the highlight flips the lock switch, just as tapping its row does.
        ActMain.getLockSwitch(owner.activity).setChecked(!ActMain.getLockSwitch(owner.activity).isChecked());
    }

    @Override
    public final void onShowcaseDismiss(Showcase showcase, boolean isToast) {
        super.onShowcaseDismiss(showcase, isToast);
        // Any dismissal, toast or not, clears the admin-showcase preference.
        Prefs.setAdminShowcase(false);
    }
}
