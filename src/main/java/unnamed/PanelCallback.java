package unnamed;

/**
 * Called once a hiding animation has finished.
 */
public interface PanelCallback {
    void onComplete();
}
