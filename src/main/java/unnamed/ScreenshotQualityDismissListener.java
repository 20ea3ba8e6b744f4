package unnamed;

import android.content.DialogInterface;

import zenvedex.lockscreen.ActMain;

final class ScreenshotQualityDismissListener implements DialogInterface.OnDismissListener {
    final ScreenshotQualityClickListener owner;

    ScreenshotQualityDismissListener(ScreenshotQualityClickListener listener) {
        owner = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including cancel, so the row re-reads the current quality.
        ActMain.refreshScreenshotQuality(owner.activity);
    }
}
