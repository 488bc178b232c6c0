/*
 * Pages through a list of views the caller supplies, one per position. Each view serves as both
 * the page and the key the pager tracks: it is added to the container when its page is created and
 * removed when the page is dropped.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The guide pager: one prepared view a page.
 */
public class SplashViewPagerAdapter extends PagerAdapter {

    public List<View> mViewList;

    public SplashViewPagerAdapter(List<View> viewList) {
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The keys are the views themselves, so an identity comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
