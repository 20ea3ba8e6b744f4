/*
 * Runs when the screen capture's MediaProjection stops. It releases the virtual display, detaches
 * the image listener, unregisters itself and clears the activity's projection and manager. It then
 * broadcasts that the floating button may show again, clears the capturing flag and finishes the
 * activity.
 */
package unnamed;

import android.content.Intent;
import android.media.projection.MediaProjection;

import zenvedex.lockscreen.ActScreenshot;

public final class ProjectionStopCallback extends MediaProjection.Callback {
    final ActScreenshot screenshot;

    ProjectionStopCallback(ActScreenshot activity) {
        screenshot = activity;
    }

    @Override
    public void onStop() {
        if (ActScreenshot.getVirtualDisplay(screenshot) != null) {
            ActScreenshot.getVirtualDisplay(screenshot).release();
        }
        if (ActScreenshot.getImageReader(screenshot) != null) {
            ActScreenshot.getImageReader(screenshot).setOnImageAvailableListener(null, null);
        }
        ActScreenshot.getMediaProjection(screenshot).unregisterCallback(this);
        ActScreenshot.clearMediaProjection(screenshot);
        ActScreenshot.clearProjectionManager(screenshot);
        screenshot.sendBroadcast(new Intent("action_floating_button_on"));
        // Clearing the flag lets ScreenshotSaver handle a frame again on a later capture.
        ActScreenshot.setCapturing(screenshot,false);
        screenshot.finish();
    }
}
