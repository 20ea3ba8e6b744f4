package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import zenvedex.lockscreen.ActMain;

public final class TermsClickListener implements View.OnClickListener {

    final ActMain activity;

    public TermsClickListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(View vw) {
        try {
            // The policy URL comes from remote config. If nothing can open it, the exception is
            // printed and analytics still logs.
            String value = RemoteConfigManager.getInstance().remoteConfig.getString("url_policy", "configns:firebase");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticsLogger.logSelectContent(activity, "ID_EVENT_LIST_ITEM", "ID_EVENT_LIST_ITEM", "ID_LI_TERMS");
    }
}
