package unnamed;

import android.view.View;

import zenvedex.lockscreen.ActMain;

public final class LockAdminToggleClickListener implements View.OnClickListener {

    final ActMain activity;

    public LockAdminToggleClickListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(View vw) {
        // Inverting the lock switch here lets a click anywhere on its row toggle it.
        ActMain.getLockSwitch(activity).setChecked(!ActMain.getLockSwitch(activity).isChecked());
    }
}
