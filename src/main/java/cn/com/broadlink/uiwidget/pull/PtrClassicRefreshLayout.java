/*
 * Creates a PtrClassicDefaultHeader in the constructor and installs it as the frame's header. It
 * then forwards the frame's three UI hooks to that header, so the header's icons and text follow
 * the pull.
 */
package cn.com.broadlink.uiwidget.pull;

import android.content.Context;
import android.util.AttributeSet;

/** A pull-to-refresh frame with the classic header: an arrow, a line of text and a spinner. */
public class PtrClassicRefreshLayout extends PtrFrameLayout {

    private final PtrClassicDefaultHeader mHeader;

    public PtrClassicRefreshLayout(Context context) {
        this(context, null);
    }

    public PtrClassicRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created in the constructor, so getHeader never returns null.
        mHeader = new PtrClassicDefaultHeader(context);
        setHeaderView(mHeader);
    }

    public PtrClassicDefaultHeader getHeader() {
        return mHeader;
    }

    @Override
    protected void onUIPositionChange(int offset, int headerHeight, boolean refreshing) {
        mHeader.onPositionChange(offset, headerHeight, refreshing);
    }

    @Override
    protected void onUIRefreshBegin() {
        mHeader.onRefreshBegin();
    }

    @Override
    protected void onUIRefreshComplete() {
        mHeader.onRefreshComplete();
    }
}
