package unnamed;

import android.view.View;

import zenvedex.lockscreen.ActMain;

public final class LockSoundClickListener implements View.OnClickListener {

    final ActMain activity;

    public LockSoundClickListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(View vw) {
        // Inverting the lock sound switch here lets a click anywhere on its row toggle it.
        ActMain.getLockSoundSwitch(activity).setChecked(!ActMain.getLockSoundSwitch(activity).isChecked());
    }
}
