/*
 * Keeps a static reference to the application object so any class can get the application context.
 * On startup it builds a Crashlytics kit with Answers, Beta and an enabled core, and passes it to
 * Fabric. It then initialises FileUtil only once the welcome screen is no longer flagged.
 */
package zenvedex.lockscreen.application;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import unnamed.arg;
import unnamed.FileUtil;
import unnamed.Prefs;

public class MainApp extends Application {
	private static MainApp instance;

	public MainApp() {
		// The reference is set in the constructor, before onCreate runs. getAppContext throws a
		// NullPointerException if it is called before the Application object exists.
		instance = this;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Loads arg before the kits are set up.
		arg ignored = arg.a;
		Kit[] kits = new Kit[1];
		Crashlytics.Builder kitBuilder = new Crashlytics.Builder();
		CrashlyticsCore.Builder coreBuilder = new CrashlyticsCore.Builder();
		// Setting disabled to false leaves crash reporting switched on.
		coreBuilder.disabled = false;
		CrashlyticsCore core = coreBuilder.build();
		if (kitBuilder.core != null) {
			throw new IllegalStateException("CrashlyticsCore Kit already set.");
		}
		kitBuilder.core = core;
		if (kitBuilder.coreBuilder != null) {
			if (kitBuilder.core != null) {
				throw new IllegalStateException("Must not use Deprecated methods delay(), disabled(), listener(), pinningInfoProvider() with core()");
			}
			kitBuilder.core = kitBuilder.coreBuilder.build();
		}
		// Any kit the builder leaves unset gets a default instance, so the Crashlytics constructor
		// always receives three non-null kits.
		if (kitBuilder.answers == null) {
			kitBuilder.answers = new Answers();
		}
		if (kitBuilder.beta == null) {
			kitBuilder.beta = new Beta();
		}
		if (kitBuilder.core == null) {
			kitBuilder.core = new CrashlyticsCore();
		}
		kits[0] = new Crashlytics(kitBuilder.answers, kitBuilder.beta, kitBuilder.core);
		Fabric.with(this, kits);

		// FileUtil.init is skipped while the welcome flag is set.
		if (!Prefs.isWelcomeScreen()) {
			FileUtil.init();
		}
	}
}
