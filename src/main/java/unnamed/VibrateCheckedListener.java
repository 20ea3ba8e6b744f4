/*
 * Listener for ActMain's vibrate switch that stores each new state and logs it; the checked flag
 * is its only input.
 */
package unnamed;

import android.widget.CompoundButton;

import zenvedex.lockscreen.ActMain;

public final class VibrateCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ActMain activity;

    public VibrateCheckedListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saves "vibrate", which a lock reads to decide whether to vibrate.
        Prefs.getPreferences().edit().putBoolean("vibrate", isChecked).apply();
        // The logged item id names the new state, ON when checked and OFF when unchecked.
        AnalyticsLogger.logSelectContent(activity, "ID_EVENT_LIST_ITEM", "ID_EVENT_LIST_ITEM", isChecked ? "ID_LI_VIBRATE_ON" : "ID_LI_VIBRATE_OFF");
    }
}
