/*
 * Handles taps and long presses on floating-panel items by numeric action code. A tap can lock the
 * screen, toggle the ringer mode, open recent apps, go home, toggle rotation, open the brightness
 * or volume section, toggle Bluetooth, toggle the flashlight, or take a screenshot. Each handled
 * tap logs an analytics event with an item-specific id. Actions that take the user away set
 * needToCollapse so the panel collapses after the switch, while section and toggle actions leave
 * it open.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;

import zenvedex.lockscreen.ActMain;
import zenvedex.lockscreen.R;
import zenvedex.lockscreen.application.MainApp;

/**
 * Dispatches taps on panel items by item.action. A null item or an unknown action does nothing beyond
 * cancelling auto-hide.
 */
final class QuickActionListener implements FloatingItemListener {
	final FloatingPanel panel;

	QuickActionListener(FloatingPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onFuncItemClick(FloatingItem item) {
		// This runs for every tap, including a null item or an unknown action.
		FloatingPanel.resetIdleTime(this.panel);

		// Set by the lock, ringer, recent-apps, home and screenshot cases; collapse(true) runs
		// once after the switch.
		boolean needToCollapse = false;
		if (item != null) {
			switch (item.action) {
				case 7: // lock screen
					// Required before lockScreen, which uses the static policy manager and admin
					// component that getInstance fills.
					DeviceAdminHelper.getInstance();
					DeviceAdminHelper.lockScreen("ID_APP_LOCK_FLOATING_PANEL");
					needToCollapse = true;
					AnalyticsLogger.logSelectContent(this.panel.getContext(), "ID_EVENT_FF_ITEM", "ID_EVENT_FF_ITEM", "ID_FF_LOCK_SCREEN");
					break;

				case 9: // ringer mode
					RingerModeHelper.getInstance();
					RingerModeHelper.toggleRingerMode("ID_APP_RINGER_FLOATING_PANEL");
					needToCollapse = true;
					AnalyticsLogger.logSelectContent(this.panel.getContext(), "ID_EVENT_FF_ITEM", "ID_EVENT_FF_ITEM", "ID_FF_RINGER_MODE");
					break;

				case 10: // recent apps
					// Gets the status bar service binder through the hidden ServiceManager class.
					// It builds an interface object with asInterface from the first nested class
					// of the binder's interface type, then calls toggleRecentApps on it. Any
					// failure is only printed, and the panel still collapses.
					try {
						@SuppressLint("PrivateApi")
						Method getService = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);

						IBinder statusbarService = (IBinder) getService.invoke(null, "statusbar");

						Class<?> statusbarInterface = Class.forName(statusbarService.getInterfaceDescriptor());
						Object statusbar = statusbarInterface.getClasses()[0].getMethod("asInterface", IBinder.class)
								.invoke(null, statusbarService);

						Method toggleRecentApps = statusbarInterface.getMethod("toggleRecentApps");
						toggleRecentApps.setAccessible(true);

						toggleRecentApps.invoke(statusbar);
					} catch (Exception e) {
						e.printStackTrace();
					}
					needToCollapse = true;
					AnalyticsLogger.logSelectContent(this.panel.getContext(), "ID_EVENT_FF_ITEM", "ID_EVENT_FF_ITEM", "ID_FF_RECENT");
					break;

				case 8: // home
					Intent home = new Intent(Intent.ACTION_MAIN);
					home.addCategory(Intent.CATEGORY_HOME);
					home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					MainApp.getAppContext().startActivity(home);
					needToCollapse = true;
					AnalyticsLogger.logSelectContent(this.panel.getContext(), "ID_EVENT_FF_ITEM", "ID_EVENT_FF_ITEM", "ID_FF_HOME");
					break;

				case 3: // rotation
					FloatingPanel.toggleRotation(this.panel);
					AnalyticsLogger.logSelectContent(this.panel.getContext(), "ID_EVENT_FF_ITEM", "ID_EVENT_FF_ITEM", "ID_FF_ROTATION");
					break;

				case 1: // brightness
					FloatingPanel.showBrightnessPanel(this.panel);
					AnalyticsLogger.logSelectContent(this.panel.getContext(), "ID_EVENT_FF_ITEM", "ID_EVENT_FF_ITEM", "ID_FF_BRIGHTNESS");
					break;

				case 6: // volume
					FloatingPanel.showVolumePanel(this.panel);
					AnalyticsLogger.logSelectContent(this.panel.getContext(), "ID_EVENT_FF_ITEM", "ID_EVENT_FF_ITEM", "ID_FF_VOLUME");
					break;

				case 2: // bluetooth
					// A null adapter means no Bluetooth toggle happens, but the toggles are still
					// refreshed and the event still logged. A toast appears only when Bluetooth is
					// turned on.
					BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if (bluetoothAdapter != null) {
						if (!bluetoothAdapter.isEnabled()) {
							bluetoothAdapter.enable();
							DisplayUtil.showToast(this.panel.getContext(), R.string.str_bluetooth_on);
						} else {
							bluetoothAdapter.disable();
						}
					}
					this.panel.refreshToggles();
					AnalyticsLogger.logSelectContent(this.panel.getContext(), "ID_EVENT_FF_ITEM", "ID_EVENT_FF_ITEM", "ID_FF_BLUETOOTH");
					break;

				case 4: // flashlight
					FloatingPanel.toggleFlashlight(this.panel);
					AnalyticsLogger.logSelectContent(this.panel.getContext(), "ID_EVENT_FF_ITEM", "ID_EVENT_FF_ITEM", "ID_FF_FLASHLIGHT");
					break;

				case 5: // screenshot
					needToCollapse = true;
					// The panel collapses before any capture or permission request starts.
					// collapse(true) still runs after the switch because needToCollapse is set.
					this.panel.collapse(false);
					// From API 23, without storage write permission no screenshot is taken.
					// Instead permission is requested, by broadcast in app mode or by opening
					// ActLock with "action_permission" otherwise.
					if (VersionCheck.isAtLeast(Build.VERSION_CODES.M) && ContextCompat.checkSelfPermission(this.panel.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// need to request SD permission
						if (FileUtil.isInAppMode()) {
							Intent intent = new Intent("action_inapp_write_sd_permission_request");
							this.panel.getContext().sendBroadcast(intent);
						} else {
							FileUtil.startAction(this.panel.getContext(), "action_permission", true);
						}
					} else {
						boolean hasSpace = false;
						// hasSpace stays false when external storage is not mounted, which leads
						// to the not-enough-space toast.
						if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
							File path = Environment.getExternalStorageDirectory();
							StatFs stat = new StatFs(path.getPath());
							long blockSize;
							long availableBlocks;
							// The long-returning StatFs methods are used from API 18; older
							// versions use the int ones.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
								availableBlocks = stat.getAvailableBlocksLong();
								blockSize = stat.getBlockSizeLong();
							} else {
								availableBlocks = stat.getAvailableBlocks();
								blockSize = stat.getBlockSize();
							}
							// Free space counts in whole megabytes and must exceed 5. For example,
							// 1,500 blocks of 4096 bytes is 6,144,000 bytes, which truncates to 5
							// MB and fails the check.
							long available = availableBlocks * blockSize;
							long availableMB = available / (1024 * 1024);
							if (availableMB > 5) {
								hasSpace = true;
							}
						}
						if (!hasSpace) {
							Toast.makeText(MainApp.getAppContext(), "Not enough space. Please check your storage and try again.", Toast.LENGTH_SHORT).show();
						} else if (FileUtil.isInAppMode()) {
							Intent intent = new Intent("action_inapp_take_screenshot");
							this.panel.getContext().sendBroadcast(intent);
						} else {
							FileUtil.requestScreenshot(this.panel.getContext(), true);
						}
					}
					AnalyticsLogger.logSelectContent(this.panel.getContext(), "ID_EVENT_FF_ITEM", "ID_EVENT_FF_ITEM", "ID_FF_SCREENSHOT");
					break;
			}
		}

		if (needToCollapse) {
			this.panel.collapse(true);
		}
	}

	@Override
	public final void onFuncItemLongClick(FloatingItem item) {
		if (item != null) {
			// Only the home item (action 8) has a long-press action. Outside app mode it also reopens
			// the main activity in a fresh task.
			if (item.action == 8) {
				this.panel.collapse(true);

				if (!FileUtil.isInAppMode()) {
					Intent openMain = new Intent(MainApp.getAppContext(), ActMain.class);
					openMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (VersionCheck.isAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
						openMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					} else {
						openMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
					this.panel.getContext().startActivity(openMain);
				}
			}
		}
	}
}
