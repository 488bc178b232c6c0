/*
 * Pages a ViewPager through a list of drawable resource ids. Each page is a new ImageView created
 * from the context, added to the container in instantiateItem, and removed again in destroyItem.
 * The view itself is returned as the page key, which is why isViewFromObject compares by identity.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class LoadingGuidePagerAdapter extends PagerAdapter {

    public Context       context;
    public List<Integer> imageIdList;

    public LoadingGuidePagerAdapter(Context context, List<Integer> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
    }

    @Override
    public int getCount() {

        return imageIdList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // No view is recycled here, so each page the pager creates inflates a fresh ImageView.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(imageIdList.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
