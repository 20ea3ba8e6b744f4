// Stand-in for Firebase Remote Config, in the form the app uses. It plays the config
// server itself: fetch() reads key=value pairs from /remote_config.properties on the class
// path. Nothing goes over the network. Activated values are kept in the app's shared
// preferences, so a new start answers them before its own fetch is activated. This is a
// stand-in, not the vendor's code.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.config.zzv;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import zenvedex.lockscreen.application.MainApp;

public class RemoteConfig {
    private static final String DATA_FILE = "/remote_config.properties";
    private static final String PREFS = "remote_config_settings";
    private static final String KEY_DEVELOPER_MODE = "developer_mode";
    private static final String ACTIVE_VALUES = "remote_config_values";
    private static RemoteConfig instance;

    /** Guards settings and the fetched and active values. */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final ConfigSettings settings = new ConfigSettings(new ConfigSettingsBuilder());
    public final Context context;

    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    private RemoteConfig(Context context) {
        this.context = context;
        for (Map.Entry<String, ?> entry : activeValues().getAll().entrySet()) {
            active.put(entry.getKey(), (String) entry.getValue());
        }
    }

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig(MainApp.getAppContext());
        }
        return instance;
    }

    /** Saves the developer-mode setting to the app's shared preferences. */
    public void persistSettings() {
        lock.readLock().lock();
        try {
            boolean developerMode = settings.isDeveloperModeEnabled();
            prefs().edit().putBoolean(KEY_DEVELOPER_MODE, developerMode).apply();
        } finally {
            lock.readLock().unlock();
        }
    }

    /** Reloads the persisted developer-mode setting. */
    public void update() {
        lock.writeLock().lock();
        try {
            settings.setDeveloperModeEnabled(prefs().getBoolean(KEY_DEVELOPER_MODE, settings.isDeveloperModeEnabled()));
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Reads the data file as the fetched values. The data is local, so cacheSeconds needs no
     * throttling; the helper is accepted and not used.
     */
    public Task<Void> fetch(long cacheSeconds, zzv helper) {
        Properties values = new Properties();
        try (InputStream in = RemoteConfig.class.getResourceAsStream(DATA_FILE)) {
            if (in == null) {
                throw new IOException(DATA_FILE + " not found on the class path");
            }
            values.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        Map<String, String> map = new HashMap<>();
        for (String key : values.stringPropertyNames()) {
            map.put(key, values.getProperty(key));
        }
        lock.writeLock().lock();
        try {
            fetched = map;
        } finally {
            lock.writeLock().unlock();
        }
        return Tasks.forResult(null);
    }

    /**
     * Makes the fetched values the active ones and saves them; false if nothing was fetched since
     * last time.
     */
    public boolean activateFetched() {
        lock.writeLock().lock();
        try {
            if (fetched == null) {
                return false;
            }
            active = fetched;
            fetched = null;
            SharedPreferences.Editor editor = activeValues().edit().clear();
            for (Map.Entry<String, String> entry : active.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }
            editor.apply();
            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /** The active value for key, or "" if there is none; the namespace is not used. */
    public String getString(String key, String namespace) {
        lock.readLock().lock();
        try {
            String value = active.get(key);
            return value != null ? value : "";
        } finally {
            lock.readLock().unlock();
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private SharedPreferences activeValues() {
        return context.getSharedPreferences(ACTIVE_VALUES, Context.MODE_PRIVATE);
    }
}
