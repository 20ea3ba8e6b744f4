package unnamed;

import android.view.View;

import zenvedex.lockscreen.ActMain;

public final class HelpClickListener implements View.OnClickListener {

    final ActMain activity;

    public HelpClickListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(View vw) {
        // Opens the floating-button size dialog.
        new FloatingBtnSizeDialog(activity).show();
    }
}
