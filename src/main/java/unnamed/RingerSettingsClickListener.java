package unnamed;

import android.view.View;

import zenvedex.lockscreen.ActMain;

public final class RingerSettingsClickListener implements View.OnClickListener {

    final ActMain activity;

    public RingerSettingsClickListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(View vw) {
        // Toggles the ringer mode and passes the main screen's caller ID string.
        RingerModeHelper.getInstance().toggleRingerMode("ID_APP_RINGER_ACT_MAIN");
    }
}
