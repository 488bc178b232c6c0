package com.norvidor.lite.magichome.pull;

import android.view.View;

/**
 * Decides whether a pull may start a refresh, and starts it.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
