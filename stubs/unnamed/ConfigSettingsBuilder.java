// Stand-in for Firebase Remote Config's settings builder, in the form the app uses.
// This is a stand-in, not the vendor's code.
package unnamed;

public class ConfigSettingsBuilder {
    public boolean developerModeEnabled;

    public ConfigSettingsBuilder() {
    }
}
