/*
 * Overlay that dims the screen, cuts a rounded transparent hole near a target view, and places an
 * arrow, tip text and OK button beneath it. Callers set the target, the child views, and the hole
 * size and offsets, then call show. show adds the overlay to the content frame and listens to the
 * target's layout. Until the target has a non-zero size, each layout pass reads its screen
 * position and rebuilds the children. onDraw paints only after that size is known.
 */
package cn.com.broadlink.unify.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.unify.app.R;

public class BLOneKeyControlGuideView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Dimming colour used by drawBackground. A value of 0 falls back to the float_color resource.
     */
    public int       mBackgroundColor;
    public View      mTargetView;
    public int       mTargetViewWidth;
    public int       mTargetViewHeight;
    public int[]     mLocation = new int[2];
    public int       mRectX;//中空区域的宽
    public int       mRectY;//中空区域的高
    public int       mOffsetX;//中空区域的左右偏移
    public int       mOffsetY;//中空区域的上下偏移
    /**
     * Set once the target reports a non-zero size. It gates both onGlobalLayout and onDraw.
     */
    public boolean   mIsMeatured;
    public View      mTvGuidView;
    public View      mImagArrowView;
    public View      mBtnView;
    public FrameLayout mContentView;

    public BLOneKeyControlGuideView(Context context) {
        super(context);
    }

    public void setContentView(FrameLayout contentView) {
        mContentView = contentView;
    }

    /**
     * 设置中空区域的长和宽
     *
     * @param rectX 中空区域的宽
     * @param rectY 中空区域的高
     */
    public void setRectWidthAndHeight(int rectX, int rectY) {
        this.mRectX = rectX;
        this.mRectY = rectY;
    }

    /**
     * 中空区域的偏移量
     *
     * @param offsetX 左右偏移
     * @param offsetY 上下偏移
     */
    public void setOffSet(int offsetX, int offsetY) {
        this.mOffsetX = offsetX;
        this.mOffsetY = offsetY;
    }

    /**
     * show this 蒙板引导层
     */
    public void show() {
        // With a null target no listener is added, so the size is never recorded and onDraw never
        // paints.
        if (null != mTargetView) {
            mTargetView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        // Colour 0 is fully transparent, so the dim layer comes only from drawBackground.
        setBackgroundColor(0);
        mContentView.addView(BLOneKeyControlGuideView.this);
    }

    /**
     * 隐藏蒙板引导层
     */
    public void hide() {
        // Needs setTargetView and setContentView to have been called, because both are used here
        // without a check.
        mTargetView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        removeAllViews();
        mContentView.removeView(this);
        // Clearing the flag lets a later show measure the target and lay out the children again.
        mIsMeatured = false;
    }

    //计算View的坐标，添加text和按钮
    @Override
    public void onGlobalLayout() {
        //蒙板已经测量过了，不用再测量了
        if (mIsMeatured) {
            return;
        }
        //蒙板没有测量过，在这里测量
        if (mTargetView.getHeight() > 0 && mTargetView.getWidth() > 0) {
            // For a zero-size target the flag stays unset, so the next layout pass tries again.
            // The position and the children are still refreshed on this pass.
            mIsMeatured = true;
            mTargetViewWidth = mTargetView.getWidth();
            mTargetViewHeight = mTargetView.getHeight();
        }

        mTargetView.getLocationOnScreen(mLocation);

        //给蒙板添加子view
        addTipView();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!mIsMeatured) {
            return;
        }

        if (null == mTargetView) {
            return;
        }

        drawBackground(canvas);
    }

    //蒙板上添加图片、text和按钮
    private void addTipView() {
        removeAllViews();

        //添加箭头
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins use screen coordinates directly, so they line up with the target only when
        // this view starts at the screen origin. Example: a target at (100, 200) with height 50,
        // mRectX 80, mRectY 30 and mOffsetX 10 puts the arrow at left 150, top 280.
        lp.setMargins(mLocation[0] + mRectX / 2 + mOffsetX, mLocation[1] + mTargetViewHeight + mRectY, 0, 0);
        if (null != mImagArrowView) {
            addView(mImagArrowView, lp);
        }

        //添加引导的文字
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With the same numbers, the text starts at left 100 + 2*10 + 80 = 200, and 20dp lower
        // than the arrow's top.
        lp.setMargins(mLocation[0] + mOffsetX * 2 + mRectX, mLocation[1] + mTargetViewHeight + mRectY + BLConvertUtils.dip2px(getContext(), (float) (20)), 0, 0);
        if (null != mTvGuidView) {
            addView(mTvGuidView, lp);
        }

        //添加OK按钮
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(BLConvertUtils.dip2px(getContext(), (float) (90)), BLConvertUtils.dip2px(getContext(), (float) (28)));
        // The 90x28dp button sits 50dp to the right of the text's left edge and 120dp below the
        // arrow's top.
        buttonLayoutParams.setMargins(mLocation[0] + mOffsetX * 2 + mRectX + BLConvertUtils.dip2px(getContext(), (float) (50)), mLocation[1] + mTargetViewHeight + mRectY + BLConvertUtils.dip2px(getContext(), (float) (120)), 0, 0);
        if (null != mBtnView) {
            addView(mBtnView, buttonLayoutParams);
        }
    }

    //绘制半透明背景和挖空的区域
    private void drawBackground(Canvas canvas) {
        //新建一个和当前画布宽、高一样的bitmap
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing into a separate bitmap lets the CLEAR paint cut the hole out of the dim layer
        // alone.
        Canvas canvasNew = new Canvas(bitmap);

        Paint bgPaint = new Paint();
        if (0 != mBackgroundColor) {
            bgPaint.setColor(mBackgroundColor);
        } else {
            bgPaint.setColor(getResources().getColor(R.color.float_color));
        }
        //draw background
        canvasNew.drawRect(0, 0, canvasNew.getWidth(), canvasNew.getHeight(), bgPaint);

        //draw Transparent round rect
        Paint transparentPaint = new Paint();
        transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        transparentPaint.setAntiAlias(true);

        RectF roundRect = new RectF();
        // The hole runs from x+mOffsetX to x+mRectX across and from y+height+mOffsetY to y+mRectY
        // down. It is non-empty only when mRectX exceeds mOffsetX and mRectY exceeds the target
        // height plus mOffsetY.
        roundRect.left = mLocation[0] + mOffsetX;
        roundRect.top = mLocation[1] + mTargetViewHeight + mOffsetY;
        roundRect.right = mLocation[0] + mRectX;
        roundRect.bottom = mLocation[1] + mRectY;
        //圆角的半径为20
        canvasNew.drawRoundRect(roundRect, 20, 20, transparentPaint);

        //draw bitmap
        canvas.drawBitmap(bitmap, 0, 0, bgPaint);

        // A new full-size bitmap is allocated on every draw and freed here once it has been copied
        // onto the view canvas.
        bitmap.recycle();
    }

    public void setTargetView(View targetView) {
        mTargetView = targetView;
    }

    public void setGuidTipView(View tvGuidView) {
        mTvGuidView = tvGuidView;
    }

    public void setImgArrowView(View imgArrowView) {
        mImagArrowView = imgArrowView;
    }

    public void setBtnOk(View btnView) {
        mBtnView = btnView;
    }
}
