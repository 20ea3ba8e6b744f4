/*
 * A started, sticky foreground service that owns the floating overlay button and one receiver.
 * onCreate adds the overlay when allowed, goes foreground with notification 8888, and registers
 * the receiver for ringer, screen-on and six app actions. On a configuration change, the stored
 * button size is rescaled by the change in the screen's longer side. onDestroy removes the
 * overlay, leaves foreground and unregisters the receiver.
 */
package zenvedex.lockscreen.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import zenvedex.lockscreen.application.MainApp;

import unnamed.FileUtil;
import unnamed.FloatingPanel;
import unnamed.LockActionReceiver;
import unnamed.PanelNotifications;
import unnamed.Prefs;
import unnamed.VersionCheck;

public class LockService extends Service {
	private FloatingPanel overlay;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * One receiver instance is registered under all eight filters, so the single
	 * unregisterReceiver call in onDestroy removes every registration.
	 */
	private BroadcastReceiver receiver = new LockActionReceiver(this);

	@Override
	public void onCreate() {
		super.onCreate();
		ensureOverlay();
		startForeground(8888, PanelNotifications.createFloatingNotification());
		registerReceiver(receiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
		registerReceiver(receiver, new IntentFilter("action_lock"));
		registerReceiver(receiver, new IntentFilter("action_vibrate"));
		registerReceiver(receiver, new IntentFilter("action_toggle_floating_btn"));
		registerReceiver(receiver, new IntentFilter("action_floating_button_on"));
		registerReceiver(receiver, new IntentFilter("action_floating_button_off"));
		registerReceiver(receiver, new IntentFilter("action_floating_button_size_changed"));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to restart the service after it is killed. The incoming
		// intent is not read.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (overlay != null) {
			overlay.removeFromWindow();
		}

		stopForeground(true);
		unregisterReceiver(receiver);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		if (overlay != null) {
			// The longer screen side. A plain rotation only swaps width and height and leaves it
			// unchanged, so only a real size change rescales the button.
			int maxSide = Math.max(FileUtil.getScreenWidth(), FileUtil.getScreenHeight());

			// A maxScreenSide of 0 or less counts as unset and takes the plain realign path.
			if (overlay.maxScreenSide > 0 && maxSide != overlay.maxScreenSide) {
				// Example: the side grows from 1920 to 2560, so percent is about 1.333 and a saved
				// size of 150 becomes 200. The int cast truncates any fraction.
				float percent = (float) maxSide / overlay.maxScreenSide;
				int newSize = (int) (Prefs.getFloatingBtnSize() * percent);
				Prefs.setFloatingBtnSize(newSize);

				// The old overlay is dropped so that ensureOverlay builds a fresh one, presumably
				// picking up the new saved size.
				overlay.removeFromWindow();
				overlay = null;
				// Without permission, or with the button off, no new overlay is made.
				if (ensureOverlay()) {
					overlay.adjustForRotation();
					overlay.maxScreenSide = maxSide;
				}
			} else {
				// For a plain rotation the same overlay is realigned and its fade is scheduled
				// again.
				overlay.adjustForRotation();
				overlay.scheduleFade();
			}
		}
	}

	/**
	 * Creates the overlay only if none exists and adds it to the window only if it is not already
	 * there. Repeated calls are therefore harmless. Returns false, leaving overlay unchanged, when
	 * the button is off or overlay permission is missing.
	 */
	private boolean ensureOverlay() {
		if (hasOverlayPermission()) {
			if (overlay == null) {
				overlay = new FloatingPanel(MainApp.getAppContext());
			}

			if (!overlay.addedToWindow) {
				overlay.cancelFade();
				overlay.addToWindow();
			}

			return true;
		} else {
			return false;
		}
	}

	private static boolean hasOverlayPermission() {
		// Below Android M the preference alone decides. From M onward, Settings.canDrawOverlays
		// must also be true. The non-short-circuit & always makes that call.
		boolean result = Prefs.isShowFloatingBtn();

		if (VersionCheck.isAtLeast(Build.VERSION_CODES.M)) {
			result = result & Settings.canDrawOverlays(MainApp.getAppContext());
		}

		return result;
	}

	public static FloatingPanel getOverlay(LockService target) {
		return target.overlay;
	}

	/**
	 * Lets other classes create or re-add the overlay under the same permission and preference
	 * checks.
	 */
	public static boolean startOverlay(LockService target) {
		return target.ensureOverlay();
	}
}
