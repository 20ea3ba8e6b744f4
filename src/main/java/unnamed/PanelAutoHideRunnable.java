/*
 * Main-thread step of auto-hide: collapses the panel only if it is still attached to the window,
 * printing any exception instead of letting it propagate.
 */
package unnamed;

final class PanelAutoHideRunnable implements Runnable {
    final PanelAutoHideTask task;

    PanelAutoHideRunnable(PanelAutoHideTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            if (task.panel.addedToWindow)
                task.panel.collapse(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
