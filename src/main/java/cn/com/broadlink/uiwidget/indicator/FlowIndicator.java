/*
 * Draws a horizontally centred row of equal dots, one per page, and colours the dot at the
 * selected index differently. setCount changes the measured width, so it asks for a new layout.
 * setSeletion only redraws, because the size does not depend on it.
 */
package cn.com.broadlink.uiwidget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.com.broadlink.uiwidget.R;

/** A row of dots for pages; the selected page's dot is drawn in the strong colour. */
public class FlowIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mSelection;
    private final float mRadius;
    private final float mSpace;

    public FlowIndicator(Context context) {
        this(context, null);
    }

    public FlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpace = 8 * density;
    }

    public void setCount(int count) {
        mCount = count;
        requestLayout();
        invalidate();
    }

    public void setSeletion(int index) {
        mSelection = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: at density 2 the radius is 6 and the gap 16, so 3 dots need 3*12 + 2*16 = 68 px
        // plus padding. max(0, count-1) keeps an empty row from getting a negative width.
        int w = (int) (mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpace) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpace;
        // Centres the row in the full view width. If mSelection is outside 0..count-1, every dot
        // gets the normal colour.
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(getResources().getColor(i == mSelection ? R.color.indicator_selected : R.color.indicator_normal));
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpace;
        }
    }
}
