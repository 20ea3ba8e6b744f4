/*
 * Handles taps on the panel's Wi-Fi, rotation, Bluetooth and flashlight toggles. Every tap first
 * resets the panel idle count, then changes the matching state: it flips Wi-Fi and Bluetooth here,
 * and passes rotation and flashlight to FloatingPanel. Wi-Fi and Bluetooth are followed by
 * refreshToggles, a toast appears only when a radio is switched on, and each case logs its own
 * analytics event.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;

import zenvedex.lockscreen.R;

final class QuickToggleClickListener implements View.OnClickListener {
    final FloatingPanel panel;

    QuickToggleClickListener(FloatingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        FloatingPanel.resetIdleTime(panel);
        switch (v.getId()) {
            case R.id.imvWifi:
                final WifiManager wManager = (WifiManager)
                        panel.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                // The new state is the inverse of the current one. refreshToggles runs right
                // afterwards, possibly while the radio is still switching, because setWifiEnabled
                // returns before the change completes.
                final boolean state = !wManager.isWifiEnabled();
                wManager.setWifiEnabled(state);

                panel.refreshToggles();
                if (state) {
                    DisplayUtil.showToast(panel.getContext(), R.string.str_wifi_on);
                    AnalyticsLogger.logSelectContent(panel.getContext(), "ID_EVENT_FF_ITEM", "ID_EVENT_FF_ITEM", "ID_FF_WIFI_ON");
                } else {
                    AnalyticsLogger.logSelectContent(panel.getContext(), "ID_EVENT_FF_ITEM", "ID_EVENT_FF_ITEM", "ID_FF_WIFI_OFF");
                }
                break;
            case R.id.imvRotation:
                FloatingPanel.toggleRotation(panel);
                AnalyticsLogger.logSelectContent(panel.getContext(), "ID_EVENT_FF_ITEM", "ID_EVENT_FF_ITEM", "ID_FF_ROTATION");
                break;

            case R.id.imvBluetooth:
                final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // A device without Bluetooth has a null adapter, so the tap then only refreshes
                // the toggles.
                if (adapter != null) {
                    if (!adapter.isEnabled()) {
                        // enable and disable start the change asynchronously, so the isEnabled
                        // result above is the state before this tap.
                        adapter.enable();
                        DisplayUtil.showToast(panel.getContext(), R.string.str_bluetooth_on);
                        AnalyticsLogger.logSelectContent(panel.getContext(), "ID_EVENT_FF_ITEM", "ID_EVENT_FF_ITEM", "ID_FF_BLUETOOTH");
                    } else {
                        adapter.disable();
                        AnalyticsLogger.logSelectContent(panel.getContext(), "ID_EVENT_FF_ITEM", "ID_EVENT_FF_ITEM", "ID_FF_BLUETOOTH_OFF");
                    }
                }
                panel.refreshToggles();
                break;

            case R.id.imvFlashlight:
                FloatingPanel.toggleFlashlight(panel);
                AnalyticsLogger.logSelectContent(panel.getContext(), "ID_EVENT_FF_ITEM", "ID_EVENT_FF_ITEM", "ID_FF_FLASHLIGHT");
                break;

        }
    }
}
