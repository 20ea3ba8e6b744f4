/*
 * Fades the floating icon to alpha 0.268 over 500 ms, cancelling any running icon animation first.
 * Does nothing when the icon is null.
 */
package unnamed;

final class PanelFadeRunnable implements Runnable {
    final FloatingPanel panel;

    PanelFadeRunnable(FloatingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        if (panel.floatingIcon != null) {
            panel.floatingIcon.animate().cancel();
            panel.floatingIcon.animate().setDuration(500L).alpha(0.268F).start();
        }
    }
}
