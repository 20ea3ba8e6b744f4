/*
 * An image view that, when it has no drawable, paints two concentric white circles: a faint outer
 * ring (alpha 100) under a more opaque inner disc (alpha 220). The radii come from the saved
 * floating button size at construction. updateDimensions recomputes them when that size changes.
 */
package zenvedex.lockscreen.uicontrols;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import zenvedex.lockscreen.R;

import unnamed.DisplayUtil;
import unnamed.Prefs;

public class FloatingIconImageView extends AppCompatImageView {
	private int innerRadius;
	private int outerRadius;
	private int center;
	private Paint paint;

	public FloatingIconImageView(Context context) {
		super(context);
		initPaint();
	}

	public FloatingIconImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public FloatingIconImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.white));
		paint.setStyle(Paint.Style.FILL);
		updateDimensions(Prefs.getFloatingBtnSize());
	}

	public final void updateDimensions(int btnSize) {
		center = btnSize / 2;
		// Example: a btnSize of 150 px at density 2 gives a center of 75, an inner radius of
		// (150-40)/2 = 55 and an outer radius of (150-26)/2 = 62. Integer division drops any half
		// pixel.
		innerRadius = (btnSize - DisplayUtil.dpToPx(this.getContext(), 20.0F)) / 2;
		outerRadius = (btnSize - DisplayUtil.dpToPx(this.getContext(), 13.0F)) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Circles are drawn only when there is no drawable, so setting an image replaces the
		// default icon.
		if (getDrawable() == null){
			paint.setAlpha(100);
			canvas.drawCircle(center, center, outerRadius, paint);
			paint.setAlpha(220);
			canvas.drawCircle(center, center, innerRadius, paint);
		}
	}
}
