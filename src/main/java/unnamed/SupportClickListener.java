package unnamed;

import android.text.TextUtils;
import android.view.View;

import zenvedex.lockscreen.ActMain;

public final class SupportClickListener implements View.OnClickListener {

    final ActMain activity;

    public SupportClickListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(View vw) {
        String email = RemoteConfigManager.getInstance().remoteConfig.getString("email_support", "configns:firebase");
        SupportDialog supportDialog = new SupportDialog(vw.getContext());
        // An empty or null value leaves supportEmail as the dialog set it.
        if (!TextUtils.isEmpty(email)) {
            supportDialog.supportEmail = email;
        }
        supportDialog.show();
        AnalyticsLogger.logSelectContent(activity, "ID_EVENT_LIST_ITEM", "ID_EVENT_LIST_ITEM", "ID_LI_DEV");
    }
}
