package unnamed;

import android.view.View;

import zenvedex.lockscreen.ActMain;

public final class LockClickListener implements View.OnClickListener {

    final ActMain activity;

    public LockClickListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(View vw) {
        // Locks the screen now; getInstance fills the fields that lockScreen reads.
        DeviceAdminHelper.getInstance();
        DeviceAdminHelper.lockScreen("ID_APP_LOCK_ACT_MAIN");
    }
}
