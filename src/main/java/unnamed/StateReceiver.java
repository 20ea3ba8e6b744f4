package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Wi-Fi, Bluetooth and ringer broadcasts refresh the panel's toggles while it is open.
 */
final class StateReceiver extends BroadcastReceiver {
    final FloatingPanel panel;

    StateReceiver(FloatingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        panel.refreshToggles();
    }
}
