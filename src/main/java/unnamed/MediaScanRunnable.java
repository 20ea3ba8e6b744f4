/*
 * Deletes the file at the given path, then asks the media scanner to rescan that path so the media
 * store can drop the deleted image. Any exception is printed and swallowed.
 */
package unnamed;

import android.media.MediaScannerConnection;

import java.io.File;

import zenvedex.lockscreen.application.MainApp;
import zenvedex.lockscreen.broadcast.ScreenshotHandlerBroadcast;

public final class MediaScanRunnable implements Runnable {
    final ScreenshotHandlerBroadcast broadcast;
    final String path;

    public MediaScanRunnable(ScreenshotHandlerBroadcast broadcast, String path) {
        this.broadcast = broadcast;
        this.path = path;
    }

    @Override
    public final void run() {
        try {
            File imgFile = new File(path);
            // The scan runs only when the file existed and the delete succeeded; a missing file or
            // a failed delete triggers no scan.
            if (imgFile.exists() && imgFile.delete()) {
                MediaScannerConnection.scanFile(MainApp.getAppContext(), new String[]{path}, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
