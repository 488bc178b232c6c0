package cn.com.broadlink.uiwidget.pull;

import android.view.View;

/** Decides whether the content may be pulled down now, and is told when a refresh starts. */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
