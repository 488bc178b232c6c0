package com.norvidor.lite.magichome.pull;

import android.view.View;
import android.widget.AbsListView;

/**
 * Whether the content is scrolled to its top, so pulling down means "refresh" and not "scroll".
 */
public class PtrContentChecker {

    public static boolean checkCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            return list.getChildCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        return content == null || !content.canScrollVertically(-1);
    }

    public static boolean canPullDown(PtrFrameLayout frame, View content, View header) {
        return checkCanBePulledDown(frame, content, header);
    }
}
