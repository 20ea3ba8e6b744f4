/*
 * Four screenshot quality levels, each tied to a stored int (40, 60, 80 or 100) and a localized
 * label. getValue and fromValue convert between a level and its stored int, and any unknown int
 * maps to MEDIUM.
 */
package unnamed;

import zenvedex.lockscreen.R;
import zenvedex.lockscreen.application.MainApp;

public enum ScreenshotQuality {
    LOW, MEDIUM, HIGH, MAX;

    public static ScreenshotQuality fromValue(int value) {
        switch (value) {
            case 40:
                return LOW;
            case 60:
                return MEDIUM;
            case 80:
                return HIGH;
            case 100:
                return MAX;
        }
        // Any other value, for example 50, falls back to MEDIUM.
        return MEDIUM;
    }

    public final int getValue() {
        switch (this) {
            case LOW:
                return 40;
            case MEDIUM:
                return 60;
            case HIGH:
                return 80;
            case MAX:
                return 100;
        }
        // Not reached for the four constants; Java needs a return after a switch that has no
        // default.
        return 60;
    }

    @Override
    public final String toString() {
        // Labels come from the app's string resources, so they follow the device language.
        switch (this) {
            case LOW:
                return MainApp.getAppContext().getString(R.string.str_dialog_sq_low);
            case MEDIUM:
                return MainApp.getAppContext().getString(R.string.str_dialog_sq_med);
            case HIGH:
                return MainApp.getAppContext().getString(R.string.str_dialog_sq_high);
            case MAX:
                return MainApp.getAppContext().getString(R.string.str_dialog_sq_max);
        }
        return MainApp.getAppContext().getString(R.string.str_dialog_sq_med);
    }
}
