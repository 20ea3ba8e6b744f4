/*
 * A Quick Settings tile, which needs Android N or later, that asks DeviceAdminHelper to lock the
 * screen on each tap and passes a tile-specific source tag.
 */
package zenvedex.lockscreen.service;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.quicksettings.TileService;

import unnamed.DeviceAdminHelper;

@TargetApi(Build.VERSION_CODES.N)
public class LockTileService extends TileService {
	@Override
	public void onClick() {
		DeviceAdminHelper.getInstance();
		DeviceAdminHelper.lockScreen("ID_APP_LOCK_TILE_SERVICE");
	}
}
