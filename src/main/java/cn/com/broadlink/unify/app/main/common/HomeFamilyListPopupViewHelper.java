/*
 * Builds the family switcher popup. Families are shown on ViewPager pages, and each page is a
 * three-column GridView whose adapter receives the whole list and its own page index. The popup
 * window is focusable and a third of the screen tall, and it hangs below the anchor view. Only one
 * popup is kept in mPopupWindow: showPopupView() closes any earlier one before it shows the new
 * one, and a tap on any item closes the popup before the listener runs.
 */
package cn.com.broadlink.unify.app.main.common;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.adapter.HomeFamilyListGridViewAdapter;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import java.util.List;

/**
 * The family list that drops down from the home title: pages of {@link HomeFamilyListGridViewAdapter#MAX_SIZE}
 * families, the current one ticked; tapping another one closes the list and hands it to the listener.
 */
public class HomeFamilyListPopupViewHelper {

    public interface OnFamilySwitchListener {
        void onSwitchFamily(BLFamilyInfo familyInfo);
    }

    private final Activity mActivity;

    /**
     * Can be null; a tap then only closes the popup.
     */
    private final OnFamilySwitchListener mListener;

    /**
     * The popup now showing, or null after dismiss(); this is what keeps a second call from
     * stacking a second window.
     */
    private PopupWindow mPopupWindow;

    public HomeFamilyListPopupViewHelper(Activity activity, OnFamilySwitchListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void showPopupView(View anchor, final List<BLFamilyInfo> familyList, final BLFamilyInfo crtFamily) {
        // With nothing to list, it returns early and leaves any popup that is already open
        // untouched.
        if (familyList == null || familyList.isEmpty()) {
            return;
        }
        // A null current family gives a null id, so no item matches it and a tap on any family
        // reaches the listener.
        final String crtFamilyId = crtFamily != null ? crtFamily.getFamilyId() : null;
        // Ceiling division, so a partial last page still counts. For example, with a page size of
        // 6 and 13 families, (13 + 5) / 6 = 3 pages.
        final int pages = (familyList.size() + HomeFamilyListGridViewAdapter.MAX_SIZE - 1) / HomeFamilyListGridViewAdapter.MAX_SIZE;

        ViewPager viewPager = new ViewPager(mActivity);
        viewPager.setBackgroundResource(R.drawable.shape_dialog_bg);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the GridView itself, added in instantiateItem and removed in
                // destroyItem, so a page is matched by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                GridView gridView = new GridView(mActivity);
                gridView.setNumColumns(3);
                final HomeFamilyListGridViewAdapter adapter = new HomeFamilyListGridViewAdapter(mActivity, familyList, crtFamilyId, position);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                        BLFamilyInfo familyInfo = adapter.getItem(index);
                        dismiss();
                        // Tapping the family that is already current only closes the popup and
                        // raises no switch.
                        if (!familyInfo.getFamilyId().equals(crtFamilyId) && mListener != null) {
                            mListener.onSwitchFamily(familyInfo);
                        }
                    }
                });
                container.addView(gridView);
                return gridView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });

        // Any popup from an earlier call is closed before the new window replaces it.
        dismiss();
        int height = mActivity.getResources().getDisplayMetrics().heightPixels / 3;
        // The true flag makes the window focusable, so it takes key events such as back while it
        // is shown.
        mPopupWindow = new PopupWindow(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // Cleared even when the window was already hidden, so calling this again or before any
        // show does nothing.
        mPopupWindow = null;
    }
}
