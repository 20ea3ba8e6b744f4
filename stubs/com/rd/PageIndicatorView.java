// Stand-in for the PageIndicatorView library view: one dot per ViewPager page, the selected
// dot in white. The animation type is stored but not animated.
// This is a stand-in, not the vendor's code.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.rd.animation.type.AnimationType;

public class PageIndicatorView extends View {
    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int UNSELECTED_COLOR = 0x80FFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int spacing;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selection = position;
            invalidate();
        }
    };
    private ViewPager viewPager;
    private AnimationType animationType;
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = Math.round(3 * density);
        spacing = Math.round(8 * density);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only stores the type, and nothing in this stub reads it, so page changes just recolour the
     * dots with no animation. The library instead animates the dot transition in the chosen style.
     */
    public void setAnimationType(AnimationType type) {
        animationType = type;
        invalidate();
    }

    /** Takes the pager's page count and current page, then follows its page selections. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        PagerAdapter adapter = pager != null ? pager.getAdapter() : null;
        count = adapter != null ? adapter.getCount() : 0;
        selection = pager != null ? pager.getCurrentItem() : 0;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = dotsWidth() + getPaddingLeft() + getPaddingRight();
        int height = 2 * radius + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float x = getPaddingLeft() + (contentWidth - dotsWidth()) / 2f + radius;
        float y = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? SELECTED_COLOR : UNSELECTED_COLOR);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }

    private int dotsWidth() {
        return count > 0 ? count * 2 * radius + (count - 1) * spacing : 0;
    }
}
