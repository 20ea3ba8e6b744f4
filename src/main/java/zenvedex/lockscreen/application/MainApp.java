package zenvedex.lockscreen.application;

import android.app.Application;
import android.content.Context;

import unnamed.aet;
import unnamed.aeu;
import unnamed.aey;
import unnamed.agn;
import unnamed.aiy;
import unnamed.ajc;
import unnamed.arg;
import unnamed.ase;
import unnamed.aso;
import unnamed.FileUtil;
import unnamed.Prefs;

public class MainApp extends Application {
	private static MainApp instance;

	public MainApp() {
		// This is set when the system constructs the Application, before other components.
		// getAppContext throws NullPointerException if called before then.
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
		aso[] kits = new aso[1];
		aeu kitBuilder = new aeu();
		ajc coreBuilder = new ajc();
		coreBuilder.a = false;
		aiy core = coreBuilder.a();
		if (kitBuilder.c != null) {
			throw new IllegalStateException("CrashlyticsCore Kit already set.");
		}
		kitBuilder.c = core;
		if (kitBuilder.d != null) {
			if (kitBuilder.c != null) {
				throw new IllegalStateException("Must not use Deprecated methods delay(), disabled(), listener(), pinningInfoProvider() with core()");
			}
			kitBuilder.c = kitBuilder.d.a();
		}
		// Parts not set above get default instances before the single kit is built.
		if (kitBuilder.a == null) {
			kitBuilder.a = new aey();
		}
		if (kitBuilder.b == null) {
			kitBuilder.b = new agn();
		}
		if (kitBuilder.c == null) {
			kitBuilder.c = new aiy();
		}
		kits[0] = new aet(kitBuilder.a, kitBuilder.b, kitBuilder.c);
		ase.a(this, kits);

		// FileUtil.init is skipped while Prefs.isWelcomeScreen() is true.
		if (!Prefs.isWelcomeScreen()) {
			FileUtil.init();
		}
	}
}
