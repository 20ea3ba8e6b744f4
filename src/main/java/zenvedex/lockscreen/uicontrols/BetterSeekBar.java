package zenvedex.lockscreen.uicontrols;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import zenvedex.lockscreen.R;

public class BetterSeekBar extends AppCompatSeekBar {
	private int lastValue;

	public BetterSeekBar(Context context) {
		super(context);
		applyColorFilter();
	}

	public BetterSeekBar(Context context, AttributeSet attr) {
		super(context, attr);
		applyColorFilter();
	}

	public BetterSeekBar(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		applyColorFilter();
	}

	private void applyColorFilter() {
		// SRC_IN tints the progress drawable with colorActive2 while keeping its shape.
		getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorActive2), PorterDuff.Mode.SRC_IN);
	}

	/**
	 * getId and setId are the view's own id: the one from layout XML until code sets another, which
	 * lookups and state saving then use.
	 */
	@Override
	public int getId() {
		return super.getId();
	}

	@Override
	public void setId(int id) {
		super.setId(id);
	}

	/**
	 * lastValue is only stored here for callers to read back.
	 */
	public int getLastValue() {
		return lastValue;
	}

	public void setLastValue(int value) {
		lastValue = value;
	}
}
