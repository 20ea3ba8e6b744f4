package unnamed;

import android.view.View;

import zenvedex.lockscreen.ActMain;

public final class FloatingButtonToggleClickListener implements View.OnClickListener {

    final ActMain activity;

    public FloatingButtonToggleClickListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(View vw) {
        // Inverting the floating-button switch here lets a click anywhere on its row toggle it.
        ActMain.getFloatingButtonSwitch(activity).setChecked(!ActMain.getFloatingButtonSwitch(activity).isChecked());
    }
}
