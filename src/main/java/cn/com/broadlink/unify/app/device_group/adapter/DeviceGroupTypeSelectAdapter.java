/*
 * Binds a list of CategoryInfo items to recycler rows, one row per category, each showing a label
 * and an image. The base adapter holds the list and supplies the row layout, while this subclass
 * fills in the row's text and picture.
 */
package cn.com.broadlink.unify.app.device_group.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.CategoryInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

public class DeviceGroupTypeSelectAdapter extends BLBaseRecyclerAdapter<CategoryInfo> {

    public Context context;

    public DeviceGroupTypeSelectAdapter(Context context, List<CategoryInfo> mDatas) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.device_group_type_select_item;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CategoryInfo categoryInfo = getItem(position);

        // The label is the category name, a space, then the localized group word, so a category
        // named "Light" shows "Light " followed by that text.
        holder.setText(R.id.tv_group, categoryInfo.getName() + " " + BLMultiResourceFactory.text(R.string.common_main_group_name_group));
        ImageView imageView = (ImageView) holder.get(R.id.img_group);

        // The picture is loaded from the category's link using the context stored at construction.
        BLImageLoader.loadBitmap(context, categoryInfo.getLink()).into(imageView);
    }
}
