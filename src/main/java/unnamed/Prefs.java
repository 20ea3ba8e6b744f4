/*
 * Static accessors for the app's settings. All of them use the private SharedPreferences file
 * named lockscreen, reached through the application context. Getters fall back to a per-key
 * default when a key is unset. Setters write with apply, which updates the in-memory values at
 * once and saves to disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import zenvedex.lockscreen.R;
import zenvedex.lockscreen.application.MainApp;

public final class Prefs {
    public static SharedPreferences getPreferences() {
        // This is the same file every accessor below opens directly. Android returns one shared
        // instance per file name within the process, so writes through either path are seen by
        // both.
        return MainApp.getAppContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE);
    }

    //region lockSound
    public static boolean isLockSound() {
        // Defaults to false when the key is unset.
        return MainApp.getAppContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE).getBoolean("lockSound", false);
    }
    //endregion

    //region lockSoundFile
    public static String getLockSoundFile() {
        // Null when no sound file has been saved.
        return MainApp.getAppContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE).getString("lockSoundFile", null);
    }

    public static void setLockSoundFile(String file) {
        SharedPreferences.Editor editor = MainApp.getAppContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE).edit();
        // Passing null removes the key, so the getter returns null again.
        editor.putString("lockSoundFile", file);
        editor.apply();
    }
    //endregion

    //region vibrate
    public static boolean isVibrate() {
        return MainApp.getAppContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE).getBoolean("vibrate", false);
    }
    //endregion

    //region welcomeScreen
    public static boolean isWelcomeScreen() {
        // Defaults to true, unlike every other flag here, which defaults to false.
        return MainApp.getAppContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE).getBoolean("welcomeScreen", true);
    }
    //endregion

    //region adminShowcase
    public static void setAdminShowcase(boolean value) {
        SharedPreferences.Editor editor = MainApp.getAppContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE).edit();
        editor.putBoolean("adminShowcase", value);
        editor.apply();
    }
    //endregion

    //region showFloatingBtn
    public static boolean isShowFloatingBtn() {
        return MainApp.getAppContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE).getBoolean("showFloatingBtn", false);
    }

    public static void setShowFloatingBtn(boolean value) {
        SharedPreferences.Editor editor = MainApp.getAppContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE).edit();
        editor.putBoolean("showFloatingBtn", value);
        editor.apply();
    }
    //endregion

	//region floatingBtnSize
	public static int getFloatingBtnSize() {
		// Zero doubles as unset: a stored 0 and a missing key both fall back to the
		// floating_btn_size dimension, truncated to whole pixels; for example, 56.7 becomes 56.
		int size = MainApp.getAppContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE).getInt("floatingBtnSize", 0);
		if (size == 0) {
			size = (int) MainApp.getAppContext().getResources().getDimension(R.dimen.floating_btn_size);
		}
		return size;
	}

	public static void setFloatingBtnSize(int size) {
		SharedPreferences.Editor editor = MainApp.getAppContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE).edit();
		editor.putInt("floatingBtnSize", size);
		editor.apply();
	}
	//endregion

	//region screenshotQuality
	public static int getScreenshotQuality() {
		// Default is MEDIUM's value of 60; the stored int is what ScreenshotQuality.fromValue maps
		// back to a level.
		return MainApp.getAppContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE).getInt("screenshotQuality", ScreenshotQuality.MEDIUM.getValue());
	}
	//endregion

	//region screenshotFormat
	/**
	 * 1: JPG
	 * 2: PNG
	 * @return {@link Integer}
	 */
	public static int getScreenshotFormat() {
		// Returns 1 when the key is unset.
		return MainApp.getAppContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE).getInt("screenshotFormat", 1);
	}
	//endregion

	//region screenshotPath
	public static String getScreenshotPath() {
		// Returns an empty string, not null, when no path has been saved.
		return MainApp.getAppContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE).getString("screenshotPath", "");
	}
	//endregion
}
