/*
 * Draws a full ring in the normal indicator colour, then an arc in the selected colour that runs
 * clockwise from the top in proportion to the progress, with the percent written in the centre.
 * setProgress clamps the value and redraws; the view stores no other state.
 */
package cn.com.broadlink.uiwidget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.com.broadlink.uiwidget.R;

/** A dial: a ring filled clockwise to the progress (0-100) with the percent in the middle. */
public class BLDialProgressView extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public BLDialProgressView(Context context) {
        this(context, null);
    }

    public BLDialProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(6 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setColor(getResources().getColor(R.color.text_normal));
    }

    public void setProgress(int progress) {
        // Clamped so the sweep stays within one turn: -5 becomes 0 and 130 becomes 100.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mRingPaint.getStrokeWidth();
        // Subtracting the stroke width keeps the stroke inside the view, since the stroke is
        // centred on the oval's edge. Example: a 200x160 view with a 12 px stroke gives a 148 px
        // square at left 26, top 6.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mRect.set(left, top, left + size, top + size);
        mRingPaint.setColor(getResources().getColor(R.color.indicator_normal));
        canvas.drawArc(mRect, 0, 360, false, mRingPaint);
        mRingPaint.setColor(getResources().getColor(R.color.indicator_selected));
        // Starts at -90 degrees, the top of the ring, and sweeps clockwise; progress 25 sweeps 90
        // degrees.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mRingPaint);
        // Moves the baseline by half of ascent plus descent, so the middle of the text sits at the
        // view's vertical centre.
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mProgress + "%", getWidth() / 2f, y, mTextPaint);
    }
}
