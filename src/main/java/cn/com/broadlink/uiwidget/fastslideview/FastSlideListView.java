package cn.com.broadlink.uiwidget.fastslideview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/** The list inside a FastSlideGroupListView: group headers and their items in one column. */
public class FastSlideListView extends ListView {

    public FastSlideListView(Context context) {
        super(context);
    }

    public FastSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told which item (group, position in the group) was tapped. */
    public interface OnItemClickListener {
        void onItemClick(FastSlideListView parent, View view, int groupPosition, int childPosition);
    }
}
