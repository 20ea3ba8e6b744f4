package unnamed;

import android.content.SharedPreferences;

import zenvedex.lockscreen.ActMain;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final ActMain activity;


    public PreferenceChangeListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("showFloatingBtn")) {
            // setChecked notifies the switch's listener only when the state actually changes.
            ActMain.getFloatingButtonSwitch(activity).setChecked(Prefs.isShowFloatingBtn());
        }
    }
}
