package unnamed;

import android.view.View;

import zenvedex.lockscreen.ActMain;

public final class ScreenshotFormatClickListener implements View.OnClickListener {

    final ActMain activity;

    public ScreenshotFormatClickListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(View vw) {
        ScreenshotFormatDialog screenshotFormatDialog = new ScreenshotFormatDialog(activity);
        // The listener is registered before show, so no dismissal is missed.
        screenshotFormatDialog.setOnDismissListener(new ScreenshotFormatDismissListener(this));
        screenshotFormatDialog.show();
        AnalyticsLogger.logSelectContent(activity, "ID_EVENT_LIST_ITEM", "ID_EVENT_LIST_ITEM", "ID_LI_SCREENSHOT_FORMAT");
    }
}
