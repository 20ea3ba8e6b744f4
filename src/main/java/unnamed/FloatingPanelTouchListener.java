/*
 * Lets the finger drag the floating panel's window and decides on release whether the gesture was
 * a tap or a drag. Down records the window position and raw touch point and cancels the fade; move
 * shifts the window by the raw offset; up or cancel expands the panel on a tap and otherwise snaps
 * it to an edge. Every touch is consumed while the panel is animating.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class FloatingPanelTouchListener implements View.OnTouchListener {
	final FloatingPanel panel;

	private int startWindowX;
	private int startWindowY;

	private float touchDownX;
	private float touchDownY;

	FloatingPanelTouchListener(FloatingPanel panel) {
		this.panel = panel;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (this.panel.animating) return true;

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startWindowX = this.panel.floatingParams.x;
				startWindowY = this.panel.floatingParams.y;

				touchDownX = event.getRawX();
				touchDownY = event.getRawY();

				this.panel.cancelFade();
				return true;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// With panelMargin 20, a release 5 px right and 12 px down expands the panel,
				// while 30 px right snaps it to an edge.
				int diffX = (int) (event.getRawX() - touchDownX);
				int diffY = (int) (event.getRawY() - touchDownY);

				// A short movement counts as a tap, a longer one as a drag
				if (Math.abs(diffX) < this.panel.panelMargin
						&& Math.abs(diffY) < this.panel.panelMargin) {
					this.panel.expand();
				} else {
					FloatingPanel.snapToEdgeAnimated(this.panel);
				}
				return true;

			case MotionEvent.ACTION_MOVE:
				diffX = (int) (event.getRawX() - touchDownX);
				diffY = (int) (event.getRawY() - touchDownY);

				// Raw screen coordinates are used because the view moves with the window, so
				// view-relative coordinates would shift during the drag.
				this.panel.floatingParams.x = startWindowX + diffX;
				this.panel.floatingParams.y = startWindowY + diffY;

				this.panel.windowManager.updateViewLayout(this.panel.floatingRoot, this.panel.floatingParams);

				return true;
		}
		return false;
	}
}
