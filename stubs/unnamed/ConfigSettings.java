// Stand-in for Firebase Remote Config's settings, in the form the app uses.
// This is a stand-in, not the vendor's code.
package unnamed;

public class ConfigSettings {
    public boolean developerModeEnabled;

    /** Copies the builder's values. */
    public ConfigSettings(ConfigSettingsBuilder builder) {
        developerModeEnabled = builder.developerModeEnabled;
    }

    public boolean isDeveloperModeEnabled() {
        return developerModeEnabled;
    }

    /** Sets developer mode. */
    public void setDeveloperModeEnabled(boolean enabled) {
        developerModeEnabled = enabled;
    }
}
