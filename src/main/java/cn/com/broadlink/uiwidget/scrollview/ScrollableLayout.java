package cn.com.broadlink.uiwidget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A column whose top part (up to maxScrollY pixels) scrolls away before the content under it
 * scrolls: a drag up first scrolls the column to maxScrollY, a drag down scrolls the column back
 * once the content (asked through the delegate) is at its own top. The listener is told 1 when
 * the top part is closed (scrolled away) and 0 when it opens again.
 */
public class ScrollableLayout extends LinearLayout {

    private int mMaxScrollY;
    private CanScrollVerticallyDelegate mDelegate;
    private PullScrollListener mPullScrollListener;
    private View mDraggableView;

    private float mLastY;
    private float mDownY;
    private boolean mDragging;
    private int mClose = -1;
    private final int mTouchSlop;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMaxScrollY(int maxScrollY) {
        mMaxScrollY = Math.max(0, maxScrollY);
        if (getScrollY() > mMaxScrollY) {
            scrollTo(0, mMaxScrollY);
        }
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        mDelegate = delegate;
    }

    public void setOnPullScrollListener(PullScrollListener listener) {
        mPullScrollListener = listener;
    }

    /** A view (e.g. the tab strip) that stays the drag handle while the top part scrolls. */
    public void setDraggableView(View view) {
        mDraggableView = view;
    }

    @Override
    public void scrollTo(int x, int y) {
        int clamped = Math.max(0, Math.min(mMaxScrollY, y));
        super.scrollTo(x, clamped);
        int close = clamped >= mMaxScrollY && mMaxScrollY > 0 ? 1 : 0;
        if (close != mClose) {
            mClose = close;
            if (mPullScrollListener != null) {
                mPullScrollListener.onDrawer(close);
            }
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            return getScrollY() > 0 || (mDelegate != null && mDelegate.canScrollVertically(direction));
        }
        return getScrollY() < mMaxScrollY || (mDelegate != null && mDelegate.canScrollVertically(direction));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && wantsDrag(dy)) {
                    mDragging = true;
                    mLastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean wantsDrag(float dy) {
        if (dy < 0) {
            return getScrollY() < mMaxScrollY;
        }
        boolean contentAtTop = mDelegate == null || !mDelegate.canScrollVertically(-1);
        return getScrollY() > 0 && contentAtTop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                scrollTo(0, getScrollY() - (int) dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Told when the top part closes (1) or opens (0). */
    public interface PullScrollListener {
        void onDrawer(int close);
    }
}
