/*
 * Timer tick that marks the panel timer as scheduled and calls addIdleSecond on every run.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

final class PanelAutoHideTask extends TimerTask {
    final FloatingPanel panel;

    PanelAutoHideTask(FloatingPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void run() {
        FloatingPanel.markTimerScheduled(panel);
        FloatingPanel.addIdleSecond(panel);
        // Collapse starts only when idleMillis equals longDelayMillis. The timer stops, and the
        // work is posted to the main looper because TimerTask runs on a background thread.
        if (panel.longDelayMillis - panel.idleMillis == 0L) {
            panel.stopTimer();
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new PanelAutoHideRunnable(this));
        }
    }
}
