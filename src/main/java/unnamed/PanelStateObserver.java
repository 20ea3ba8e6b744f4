/*
 * On each observed change, refreshes whichever panel section is showing: the volume bars, the
 * brightness controls or the toggles. Nothing happens while the panel root is not visible.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.view.View;

final class PanelStateObserver extends ContentObserver {
	final FloatingPanel panel;

	PanelStateObserver(FloatingPanel panel, Handler handler) {
		super(handler);
		this.panel = panel;
	}

	@Override
	public final boolean deliverSelfNotifications() {
		return super.deliverSelfNotifications();
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);

		if (this.panel.panelRoot.getVisibility() == View.VISIBLE) {
			if (this.panel.volumePanel.getVisibility() == View.VISIBLE) {
				// hidden absorbs one change: the first change while it is set only clears it, and
				// later changes update the volume bars.
				if (!this.panel.hidden) {
					this.panel.updateVolumeBars();
				} else {
					this.panel.hidden = false;
				}
			} else if (this.panel.brightnessPanel.getVisibility() == View.VISIBLE) {
				// Brightness is refreshed only while ready is false.
				if (!this.panel.ready) {
					this.panel.refreshBrightness();
				}
			} else {
				this.panel.refreshToggles();
			}
		}
	}
}
