package unnamed;

import android.content.Intent;
import android.view.View;

import zenvedex.lockscreen.ActMain;
import zenvedex.lockscreen.ActWelcome;

public final class TourClickListener implements View.OnClickListener {

    final ActMain activity;

    public TourClickListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(View vw) {
        // Starts the welcome tour over the main screen, then logs the list-item selection for
        // analytics.
        activity.startActivity(new Intent(activity, ActWelcome.class));
        AnalyticsLogger.logSelectContent(activity, "ID_EVENT_LIST_ITEM", "ID_EVENT_LIST_ITEM", "ID_LI_TOUR");
    }
}
