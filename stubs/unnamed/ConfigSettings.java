// Stand-in for Firebase Remote Config's settings (obfuscated form used by the app).
// This is a stand-in, not the vendor's code.
package unnamed;

public class ConfigSettings {
    public boolean developerModeEnabled;

    /** Copies the builder's values; the byte argument is accepted and not used. */
    public ConfigSettings(ConfigSettingsBuilder builder, byte unused) {
        developerModeEnabled = builder.developerModeEnabled;
    }

    public boolean isDeveloperModeEnabled() {
        return developerModeEnabled;
    }

    /** Sets developer mode. */
    public void zza(boolean enabled) {
        developerModeEnabled = enabled;
    }
}
