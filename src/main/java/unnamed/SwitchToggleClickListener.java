package unnamed;

import android.view.View;

import zenvedex.lockscreen.ActMain;

public final class SwitchToggleClickListener implements View.OnClickListener {

    final ActMain activity;


    public SwitchToggleClickListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(View vw) {
        // Inverting the vibrate switch here lets a click anywhere on its row toggle it.
        ActMain.getVibrateSwitch(activity).setChecked(!ActMain.getVibrateSwitch(activity).isChecked());
    }
}
