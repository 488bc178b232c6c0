/*
 * Shows each address in the picture library as an image in its own cell, loading it through
 * BLImageLoader whenever a cell is bound.
 */
package cn.com.broadlink.unify.app.android_ir.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;

import java.util.List;

/** The icons of the picture library (their addresses), one cell each. */
public class IrPhotoLibraryAdapter extends BLBaseRecyclerAdapter<String> {

    public IrPhotoLibraryAdapter(Context context, List<String> photos) {
        super(photos, R.layout.item_ir_photo_library);
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        ImageView icon = holder.get(R.id.iv_icon);
        // The string at this position is the image source, and loading uses the context of the
        // bound row's view.
        BLImageLoader.load(holder.itemView.getContext(), getItem(position)).into(icon);
    }
}
