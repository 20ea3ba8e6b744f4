package unnamed;

import zenvedex.lockscreen.R;

public final class FloatingItem {
    public int action;
    public int iconRes;
    public String label;
    public boolean enabled;
    public String description;

    /**
     * Defaults: launcher icon, empty label, enabled, action 0; description stays null.
     */
    public FloatingItem() {
        iconRes = R.mipmap.ic_launcher;
        label = "";
        enabled = true;
    }
}
