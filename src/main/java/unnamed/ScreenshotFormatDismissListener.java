package unnamed;

import android.content.DialogInterface;

import zenvedex.lockscreen.ActMain;

final class ScreenshotFormatDismissListener implements DialogInterface.OnDismissListener {
    final ScreenshotFormatClickListener owner;

    ScreenshotFormatDismissListener(ScreenshotFormatClickListener listener) {
        owner = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including cancel, so the row re-reads the current format.
        ActMain.refreshScreenshotFormat(owner.activity);
    }
}
