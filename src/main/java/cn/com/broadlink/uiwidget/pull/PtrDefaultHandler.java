package cn.com.broadlink.uiwidget.pull;

import android.view.View;

/** A handler that allows pulling whenever the content is scrolled to its top. */
public abstract class PtrDefaultHandler implements PtrHandler {

    /** Whether the content shows its top, so a pull down should move the frame, not the content. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
