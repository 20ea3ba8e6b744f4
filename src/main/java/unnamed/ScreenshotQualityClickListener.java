package unnamed;

import android.view.View;

import zenvedex.lockscreen.ActMain;

public final class ScreenshotQualityClickListener implements View.OnClickListener {

    final ActMain activity;

    public ScreenshotQualityClickListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(View vw) {
        ScreenshotQualityDialog screenshotQualityDialog = new ScreenshotQualityDialog(activity);
        // The listener is registered before show, so no dismissal is missed.
        screenshotQualityDialog.setOnDismissListener(new ScreenshotQualityDismissListener(this));
        screenshotQualityDialog.show();
        AnalyticsLogger.logSelectContent(activity, "ID_EVENT_LIST_ITEM", "ID_EVENT_LIST_ITEM", "ID_LI_SCREENSHOT_QUALITY");
    }
}
