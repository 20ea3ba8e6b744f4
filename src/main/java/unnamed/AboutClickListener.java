/*
 * Opens the ActAbout screen when the bound view is tapped, then records the tap through
 * AnalyticsLogger as a list-item selection tagged with the about item id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import zenvedex.lockscreen.ActAbout;
import zenvedex.lockscreen.ActMain;

public final class AboutClickListener implements View.OnClickListener {

    final ActMain activity;

    public AboutClickListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(View vw) {
        activity.startActivity(new Intent(activity, ActAbout.class));
        AnalyticsLogger.logSelectContent(activity, "ID_EVENT_LIST_ITEM", "ID_EVENT_LIST_ITEM", "ID_LI_ABOUT");
    }
}
