package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import zenvedex.lockscreen.ActMain;
import zenvedex.lockscreen.application.MainApp;

public final class LockSoundCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ActMain activity;


    public LockSoundCheckedListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences pref = MainApp.getAppContext().getSharedPreferences
                ("lockscreen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("lockSound", isChecked);
        // apply updates the in-memory preferences at once, so updateLockSoundFile below already
        // sees the new value if it reads lockSound.
        editor.apply();
        ActMain.getSoundPickerLayout(activity).setEnabled(isChecked);
        activity.updateLockSoundFile();
        if (isChecked) {
            AnalyticsLogger.logSelectContent(activity, "ID_EVENT_LIST_ITEM", "ID_EVENT_LIST_ITEM", "ID_LI_LOCK_SOUND_ON");
        } else {
            AnalyticsLogger.logSelectContent(activity, "ID_EVENT_LIST_ITEM", "ID_EVENT_LIST_ITEM", "ID_LI_LOCK_SOUND_OFF");
        }
    }
}
