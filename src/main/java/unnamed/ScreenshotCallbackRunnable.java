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
            ActScreenshot.setupVirtualDisplay(activity);
            ActScreenshot.getMediaProjection(activity).registerCallback(new ProjectionStopCallback(activity, (byte) 0), null);
        }
    }
}
