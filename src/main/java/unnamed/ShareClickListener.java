package unnamed;

import android.content.Intent;
import android.view.View;

import zenvedex.lockscreen.ActMain;

public final class ShareClickListener implements View.OnClickListener {

    final ActMain activity;


    public ShareClickListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(View vw) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String shareBody = "Lock Screen - Lock your device with just 1 touch\nGet it here: %s";
        // The %s placeholder is replaced by the store details address, with this package name
        // appended after id=.
        shareBody = String.format(shareBody, "http://play.google.com/store/apps/details?id=" + activity.getPackageName());
        intent.putExtra(Intent.EXTRA_SUBJECT, "Lock Screen");
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        activity.startActivity(Intent.createChooser(intent, "Share link!"));
        AnalyticsLogger.logSelectContent(activity, "ID_EVENT_LIST_ITEM", "ID_EVENT_LIST_ITEM", "ID_LI_SHARE");
    }
}
