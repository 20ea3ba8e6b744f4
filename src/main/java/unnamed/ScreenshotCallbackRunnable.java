package unnamed;

import zenvedex.lockscreen.ActScreenshot;

public final class ScreenshotCallbackRunnable implements Runnable {

    final ActScreenshot activity;


    public ScreenshotCallbackRunnable(ActScreenshot actScreenshot) {
        activity = actScreenshot;
    }

    @Override
    public final void run() {
        // Does nothing without a media projection. A null handler delivers stop callbacks on the
        // calling thread's looper.
        if (ActScreenshot.getMediaProjection(activity) != null) {
            // From API 34 a projection needs its callback before it creates the virtual display.
            ActScreenshot.getMediaProjection(activity).registerCallback(new ProjectionStopCallback(activity), null);
            ActScreenshot.setupVirtualDisplay(activity);
        }
    }
}
