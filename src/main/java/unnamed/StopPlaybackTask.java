/*
 * Stops the shared RingerModeHelper media player when it exists and is still playing; posted five
 * seconds after a long lock sound starts.
 */
package unnamed;

final class StopPlaybackTask implements Runnable {
	final RingtonePreparedListener owner;

	StopPlaybackTask(RingtonePreparedListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (this.owner.owner.mediaPlayer != null) {
			if (this.owner.owner.mediaPlayer.isPlaying()) {
				this.owner.owner.mediaPlayer.stop();
			}
		}
	}
}
