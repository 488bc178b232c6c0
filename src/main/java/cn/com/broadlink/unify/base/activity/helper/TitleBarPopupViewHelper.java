package cn.com.broadlink.unify.base.activity.helper;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.unify.app.R;

/** Menus that drop down from a title-bar button: a list of words, one tap chooses and closes. */
public class TitleBarPopupViewHelper {

    private final FragmentActivity mActivity;

    private TitleBarPopupViewHelper(FragmentActivity activity) {
        mActivity = activity;
    }

    public static TitleBarPopupViewHelper creater(FragmentActivity activity) {
        return new TitleBarPopupViewHelper(activity);
    }

    /** A menu of the items; choosing one closes it and tells the listener. */
    public PopupWindow createListPopupView(List<String> items, final OnSingleItemClickListener listener) {
        ListView list = new ListView(mActivity);
        list.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, items));
        list.setBackgroundResource(R.drawable.shape_dialog_bg);
        final PopupWindow popup = new PopupWindow(list, mActivity.getResources().getDimensionPixelSize(R.dimen.title_bar_menu_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
        return popup;
    }

    /** Shows the menu under the button, at its left edge (alignLeft) or its right edge. */
    public void showPopupView(PopupWindow popup, View anchor, boolean alignLeft) {
        popup.showAsDropDown(anchor, 0, 0, alignLeft ? Gravity.START : Gravity.END);
    }
}
