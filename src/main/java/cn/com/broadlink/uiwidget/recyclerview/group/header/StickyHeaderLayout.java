package cn.com.broadlink.uiwidget.recyclerview.group.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds a grouped list; with sticky on, the group header of the topmost row is meant to stay
 * pinned at the top while the list scrolls under it.
 */
public class StickyHeaderLayout extends FrameLayout {

    private boolean mSticky;

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSticky(boolean sticky) {
        mSticky = sticky;
        requestLayout();
    }
}
