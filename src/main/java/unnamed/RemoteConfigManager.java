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
			RemoteConfig config = remoteConfig;
			config.lock.writeLock().lock();
			try {
				boolean wasDeveloperMode = config.settings.isDeveloperModeEnabled();
				boolean developerMode = configSettings.developerModeEnabled;
				config.settings.setDeveloperModeEnabled(developerMode);
				if (wasDeveloperMode != developerMode)
					config.persistSettings();
			} finally {
				config.lock.writeLock().unlock();
			}

			// update config
			remoteConfig.update();

			// fetch the config, cached for six hours
			RemoteConfig fetchConfig = remoteConfig;
			// Six hours is passed as 21600 seconds; ConfigFetchListener activates the result only
			// on success.
			fetchConfig.fetch(TimeUnit.HOURS.toSeconds(6L), new zzv(fetchConfig.context)).addOnCompleteListener(new ConfigFetchListener(this));
						
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
