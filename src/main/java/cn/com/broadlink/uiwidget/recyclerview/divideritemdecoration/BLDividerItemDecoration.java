/*
 * For each cell, asks getDivider for the cell's adapter position. getItemOffsets reserves space on
 * the right and at the bottom equal to the line widths, and onDraw paints filled rectangles into
 * that space. getDivider may receive RecyclerView.NO_POSITION (-1) for a view that has no adapter
 * position.
 */
package cn.com.broadlink.uiwidget.recyclerview.divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Draws, right of and under each cell, the lines getDivider gives for its position, and leaves room for them. */
public abstract class BLDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final float mDensity;

    public BLDividerItemDecoration(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** The lines of the cell at the position. */
    public abstract Divider getDivider(int itemPosition);

    private int px(float dp) {
        // Rounds to the nearest pixel but keeps any positive width at 1 px or more: 0.3dp at
        // density 2 gives 1, and 0dp gives 0.
        return dp <= 0 ? 0 : Math.max(1, (int) (dp * mDensity + 0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Divider d = getDivider(parent.getChildAdapterPosition(view));
        // Space is reserved only on the right and at the bottom; the lines are drawn there,
        // outside the cell's own bounds.
        outRect.set(0, 0, d.right == null ? 0 : px(d.right.widthDp), d.bottom == null ? 0 : px(d.bottom.widthDp));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Divider d = getDivider(parent.getChildAdapterPosition(child));
            int l = child.getLeft();
            int t = child.getTop();
            int r = child.getRight();
            int b = child.getBottom();
            if (d.right != null) {
                // A vertical strip beginning at the cell's right edge, shortened by the start
                // padding at the top and the end padding at the bottom.
                draw(c, d.right, r, t + px(d.right.startPaddingDp), r + px(d.right.widthDp), b - px(d.right.endPaddingDp));
            }
            if (d.bottom != null) {
                // A horizontal strip under the cell that reaches one line width past the right
                // edge, so it also fills the corner below the right line. Example: for a cell from
                // 0 to 100 with width 1 px and no padding, the strip runs from 0 to 101.
                draw(c, d.bottom, l + px(d.bottom.startPaddingDp), b, r + px(d.bottom.widthDp) - px(d.bottom.endPaddingDp), b + px(d.bottom.widthDp));
            }
        }
    }

    private void draw(Canvas c, Divider.SideLine line, int l, int t, int r, int b) {
        mPaint.setColor(line.color);
        c.drawRect(l, t, r, b, mPaint);
    }
}
