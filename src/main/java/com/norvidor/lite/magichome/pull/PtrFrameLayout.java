package com.norvidor.lite.magichome.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh around one content view: pulling the content down further than the threshold
 * while it is at its top (as the PtrHandler says) starts a refresh; refreshComplete ends it.
 */
public class PtrFrameLayout extends FrameLayout {

    private PtrHandler handler;
    private boolean refreshing;
    private float downY = -1;
    private final int threshold;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && event.getY() - downY > threshold) {
                    tryRefresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void tryRefresh() {
        if (!refreshing && handler != null && handler.checkCanDoRefresh(this, content(), null)) {
            refreshing = true;
            handler.onRefreshBegin(this);
        }
    }

    /** Starts a refresh without a pull (when the handler allows one). */
    public void autoRefresh() {
        tryRefresh();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void refreshComplete() {
        refreshing = false;
    }
}
