/*
 * A FrameLayout forced to be square: it measures normally, then sets its height equal to its
 * measured width. Children keep the sizes they were measured at under the original height spec,
 * because they are not measured again.
 */
package zenvedex.lockscreen.uicontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
	public SquareFrameLayout(Context context) {
		super(context);
	}

	public SquareFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		int size = getMeasuredWidth();
		setMeasuredDimension(size, size);
	}
}
