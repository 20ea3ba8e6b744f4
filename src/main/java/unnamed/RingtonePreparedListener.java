/*
 * Starts the prepared lock sound. For a sound longer than 5000 ms, it posts the shared stop
 * runnable on the shared handler to stop playback after 5000 ms. The handler and runnable are
 * created once and kept on RingerModeHelper, so DeviceAdminHelper can cancel a pending stop.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;

final class RingtonePreparedListener implements MediaPlayer.OnPreparedListener {
	final RingerModeHelper owner;

	RingtonePreparedListener(RingerModeHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		try {
			// Sounds longer than five seconds are stopped after five seconds
			if (this.owner.mediaPlayer.getDuration() > 5000) {
				if (this.owner.handler == null) {
					this.owner.handler = new Handler();
				}
				if (this.owner.stopRunnable == null) {
					this.owner.stopRunnable = new StopPlaybackTask(this);
				}
				this.owner.handler.postDelayed(this.owner.stopRunnable, 5000);
				this.owner.mediaPlayer.start();
			} else {
				this.owner.mediaPlayer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
