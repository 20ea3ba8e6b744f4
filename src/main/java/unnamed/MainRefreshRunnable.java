package unnamed;

import zenvedex.lockscreen.ActMain;

public final class MainRefreshRunnable implements Runnable {

    final ActMain activity;

    public MainRefreshRunnable(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void run() {
        // Resets ActMain's back-press state when this runnable executes.
        ActMain.resetBackPressed(activity);
    }
}
