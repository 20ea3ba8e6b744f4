package zenvedex.lockscreen.admin;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device-admin receiver whose force-lock policy lets the app lock the screen.
 */
public class LockAdmin extends DeviceAdminReceiver {
}
