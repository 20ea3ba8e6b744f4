/*
 * An image view forced to be square: it measures normally, then sets its height to its measured
 * width. The drawable is then placed within that square according to the view's scale type.
 */
package zenvedex.lockscreen.uicontrols;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {
	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		int size = getMeasuredWidth();
		setMeasuredDimension(size, size);
	}
}
