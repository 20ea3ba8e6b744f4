package unnamed;

import com.google.android.gms.internal.config.zzv;
import com.google.firebase.FirebaseApp;

import java.util.concurrent.TimeUnit;

import zenvedex.lockscreen.application.MainApp;

public class RemoteConfigManager {

	/**
	 * Volatile, so the double-checked lock below never hands out a partly built instance.
	 */
	private static volatile RemoteConfigManager instance = null;
	
	public static RemoteConfigManager getInstance() {
		if (instance == null) {
			synchronized (RemoteConfigManager.class) {
				if (instance == null)
					instance = new RemoteConfigManager();
			}
		}
		return instance;
	}

	public RemoteConfig remoteConfig;
	
	private RemoteConfigManager() {
		// Any exception is printed and swallowed; if it happens before assignment, remoteConfig
		// stays null and no fetch starts.
		try {
			FirebaseApp.initializeApp(MainApp.getAppContext());
			
			remoteConfig = RemoteConfig.getInstance();

			// developer mode stays off
			ConfigSettingsBuilder builder = new ConfigSettingsBuilder();
			builder.developerModeEnabled = false;
			ConfigSettings configSettings = new ConfigSettings(builder);

			// apply the settings under the write lock, persisting them only when developer mode changes
			remoteConfig.lock.writeLock().lock();
			try {
				boolean wasDeveloperMode = remoteConfig.settings.isDeveloperModeEnabled();
				boolean developerMode = configSettings.developerModeEnabled;
				remoteConfig.settings.setDeveloperModeEnabled(developerMode);
				if (wasDeveloperMode != developerMode)
					remoteConfig.persistSettings();
			} finally {
				remoteConfig.lock.writeLock().unlock();
			}

			// update config
			remoteConfig.update();

			// fetch the config, cached for six hours
			// Six hours is passed as 21600 seconds; ConfigFetchListener activates the result only
			// on success.
			remoteConfig.fetch(TimeUnit.HOURS.toSeconds(6L), new zzv(remoteConfig.context)).addOnCompleteListener(new ConfigFetchListener(this));
						
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
