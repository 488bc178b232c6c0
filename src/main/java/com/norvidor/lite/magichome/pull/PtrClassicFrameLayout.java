package com.norvidor.lite.magichome.pull;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout the screens use; it remembers when the screen it serves last
 * refreshed.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private Object lastUpdateTimeKey;

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The screen whose refreshes this layout serves. */
    public void setLastUpdateTimeRelateObject(Object key) {
        this.lastUpdateTimeKey = key;
    }

    /** Starts a refresh at once, as a pull would. */
    public void setRefreshing() {
        autoRefresh();
    }
}
