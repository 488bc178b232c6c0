/*
 * Places the header directly above the content and shifts both down by mOffset, which changes only
 * through moveTo. dispatchTouchEvent sees every gesture before the children do. Once a vertical
 * move passes the touch slop and a pull is allowed, it cancels the children's gesture and moves
 * the offset by half the finger travel. On release it either snaps to the header height and starts
 * a refresh, or snaps back to 0. The onUI hooks let a subclass mirror each state, and
 * refreshComplete is the only way out of refreshing.
 */
package cn.com.broadlink.uiwidget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * Pull to refresh: the content (the layout's child) can be pulled down when the handler allows it,
 * showing the header above it; let go past the header's height and the refresh begins (the
 * handler's onRefreshBegin) until refreshComplete(). A horizontal drag is left to a ViewPager inside.
 */
public class PtrFrameLayout extends ViewGroup {

    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private ViewPager mViewPager;

    /**
     * The distance in pixels that the content is pushed down. It is never negative and is set only
     * in moveTo.
     */
    private int mOffset;
    /**
     * True from a release past the threshold until refreshComplete; while it is set, no new pull
     * can start.
     */
    private boolean mRefreshing;

    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mPulling;
    private boolean mHorizontal;
    private final int mTouchSlop;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    /** A ViewPager inside whose side swipes must not start a pull. */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** How far (pixels) the content is pulled down now; 0 at rest. */
    public int getCurryPostion() {
        return mOffset;
    }

    /** Ends the refresh: the content goes back up. */
    public void refreshComplete() {
        // Cleared before moveTo, so the position hook reports refreshing as false and a header can
        // show its resting state.
        mRefreshing = false;
        moveTo(0);
        onUIRefreshComplete();
    }

    /** For a header: the pull moved to the offset (the header's height for reference). */
    protected void onUIPositionChange(int offset, int headerHeight, boolean refreshing) {
    }

    protected void onUIRefreshBegin() {
    }

    protected void onUIRefreshComplete() {
    }

    /**
     * Returns the first child that is not the header and caches it. Children added or removed
     * later do not change the cached view.
     */
    private View content() {
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != mHeaderView) {
                    mContent = getChildAt(i);
                    break;
                }
            }
        }
        return mContent;
    }

    private int headerHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView) {
                // The header is measured with unlimited height, so its measured height is its
                // natural height, which is the pull threshold. The content is forced to the
                // frame's size inside the padding.
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            int h = mHeaderView.getMeasuredHeight();
            // The header's bottom edge meets the content's top edge, so at offset 0 the header
            // sits entirely above the top padding.
            mHeaderView.layout(left, top + mOffset - h, left + mHeaderView.getMeasuredWidth(), top + mOffset);
        }
        View content = content();
        if (content != null) {
            content.layout(left, top + mOffset, left + content.getMeasuredWidth(), top + mOffset + content.getMeasuredHeight());
        }
    }

    private void moveTo(int offset) {
        // A negative offset is clamped to 0, so dragging up stops at the rest position. The hook
        // gets the header height as measured at that moment.
        mOffset = Math.max(0, offset);
        requestLayout();
        onUIPositionChange(mOffset, headerHeight(), mRefreshing);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the view is disabled, or has no content or no handler, touches go straight to the
        // children.
        if (!isEnabled() || content() == null || mPtrHandler == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                mPulling = false;
                mHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                if (!mPulling && !mHorizontal) {
                    float tx = Math.abs(ev.getX() - mDownX);
                    float ty = Math.abs(ev.getY() - mDownY);
                    // The horizontal lock is taken only when a ViewPager is set and the sideways
                    // travel exceeds both the slop and the vertical travel. It lasts until the
                    // next down event.
                    if (mViewPager != null && tx > mTouchSlop && tx > ty) {
                        mHorizontal = true;
                    } else if (ty > mTouchSlop && !mRefreshing && (mOffset > 0 || (ev.getY() > mDownY
                            && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)))) {
                        // A pull starts only when no refresh is running and either the content is
                        // already pulled down or the finger moved down and the handler allows it.
                        // checkCanDoRefresh receives mContent, which content() filled earlier in
                        // this method.
                        mPulling = true;
                        // A copy of the move is turned into a cancel and sent to the children, so
                        // they drop any press or scroll they had begun. Later moves in this
                        // gesture are consumed here.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mPulling) {
                    // Uses half the finger travel: a 100 px drag moves the content 50 px. Moving
                    // up during a pull shrinks the offset, down to 0.
                    moveTo(mOffset + (int) (dy / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    // Example with a 60 px header: releasing at 70 starts a refresh and settles at
                    // 60, while releasing at 40 goes back to 0. The header hook runs before the
                    // handler is told.
                    if (mOffset >= headerHeight() && headerHeight() > 0) {
                        mRefreshing = true;
                        moveTo(headerHeight());
                        onUIRefreshBegin();
                        mPtrHandler.onRefreshBegin(this);
                    } else {
                        moveTo(0);
                    }
                    // The up or cancel that ends a pull is consumed here, because the children
                    // were already sent a cancel.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
