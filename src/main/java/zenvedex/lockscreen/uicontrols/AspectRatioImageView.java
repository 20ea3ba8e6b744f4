/*
 * An ImageView whose height is derived from its measured width according to scaleOption. -1 uses
 * normal measuring. 0 follows the drawable's aspect ratio with FIT_CENTER. 1 makes the view square
 * with CENTER_CROP. 2 follows the drawable but caps the height at the width. 3 uses a caller-set
 * ratio clamped to 0.25–1.333. With no drawable, or while animating, ImageView's own measuring
 * decides the size.
 */
package zenvedex.lockscreen.uicontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
	private final float minRatio = 0.25F;
	private final float maxRatio = 1.3333334F;
	private float ratio;
	private int scaleOption;
	private int viewWidth;
	private int measuredHeight;
	private boolean animating;

	public AspectRatioImageView(Context context) {
		super(context);
		// A ratio of -1 means unset. Option 3 then falls back to a square.
		ratio = -1.0F;
		viewWidth = -1;
		measuredHeight = -1;
		scaleOption = 0;
		animating = false;
	}

	/**
	 * The XML constructors leave scaleOption and animating at Java's defaults of 0 and false,
	 * which is the same as option 0 and not animating.
	 */
	public AspectRatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ratio = -1.0F;
		viewWidth = -1;
		measuredHeight = -1;
	}

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ratio = -1.0F;
		viewWidth = -1;
		measuredHeight = -1;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public void setScaleOption(int option) {
		scaleOption = option;
	}

	public int getScaleOption() {
		return scaleOption;
	}

	public void setAnimating(boolean enable) {
		animating = enable;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		if (getDrawable() != null) {
			viewWidth = View.MeasureSpec.getSize(widthSpec);

			try {
				int drawableWidth = getDrawable().getIntrinsicWidth();
				int drawableHeight = getDrawable().getIntrinsicHeight();

				switch(scaleOption) {
					case -1:
						super.onMeasure(widthSpec, heightSpec);
						return;
					case 0:
						if (drawableWidth > 0) {
							// Example: a width of 1080 with an 800x600 drawable gives 1080*600/800
							// = 810. A drawable with no intrinsic width falls back to a square.
							measuredHeight = viewWidth * drawableHeight / drawableWidth;
						} else {
							measuredHeight = viewWidth;
						}

						setScaleType(ImageView.ScaleType.FIT_CENTER);
						break;
					case 1:
						measuredHeight = viewWidth;
						setScaleType(ImageView.ScaleType.CENTER_CROP);
						break;
					case 2:
						if (drawableWidth > 0) {
							measuredHeight = viewWidth * drawableHeight / drawableWidth;
						} else {
							measuredHeight = viewWidth;
						}

						setScaleType(ImageView.ScaleType.FIT_CENTER);
						// Example: a 600x1200 portrait drawable at width 1080 would be 2160 tall.
						// It is capped to 1080 and cropped.
						if (measuredHeight > viewWidth) {
							measuredHeight = viewWidth;
							setScaleType(ImageView.ScaleType.CENTER_CROP);
						}
						break;
					case 3:
						float r = ratio;

						if (r > 0.0F) {
							if (r < minRatio) {
								r = minRatio;
							} else if (r > maxRatio) {
								r = maxRatio;
							}

							setScaleType(ImageView.ScaleType.CENTER_CROP);
							// Example: a ratio of 2.0 clamps to 1.3333, so a width of 900 gives a
							// height of 1200.
							measuredHeight = (int) (viewWidth * r);
							break;
						} else {
							measuredHeight = viewWidth;
							setScaleType(ImageView.ScaleType.CENTER_CROP);
							break;
						}
					default:
						break;
				}

				// While animating, the scale type chosen above still applies, but the size comes
				// from the normal ImageView measuring.
				if (animating) {
					super.onMeasure(widthSpec, heightSpec);
				} else {
					setMeasuredDimension(viewWidth, measuredHeight);
				}
			} catch (Exception e) {
				e.printStackTrace();
				setMeasuredDimension(viewWidth, measuredHeight);
			}
		} else {
			super.onMeasure(widthSpec, heightSpec);
		}
	}
}
