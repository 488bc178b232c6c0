/*
 * Grid adapter that shows one page of at most MAX_SIZE families from a shared list; each instance
 * covers the slice that starts at page * MAX_SIZE. Each cell shows the family name and a circular
 * icon. A check mark is shown only when the family's id equals mFamilyId.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.gilde.CircularBitmapImageViewTarget;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import java.util.List;

public class HomeFamilyListGridViewAdapter extends BaseAdapter {

    /**
     * Number of families shown on one grid page.
     */
    public static final int MAX_SIZE = 6;

    public Context mContext;

    public LayoutInflater mInflater;

    public List<BLFamilyInfo> dataList;

    /**
     * Zero-based page index that selects which slice of dataList this adapter shows.
     */
    public int page;

    public String mFamilyId;

    public HomeFamilyListGridViewAdapter(Context context, List<BLFamilyInfo> list, String familyId, int page) {
        this.mContext = context;
        this.dataList = list;
        this.page = page;
        this.mFamilyId = familyId;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {

        // begin is the first list index of the next page. With 14 families, page 0 has begin 6 and
        // 14 > 6, so the count is 6. Page 2 has begin 18 and 14 <= 18, so the count is 14 - 12 =
        // 2.
        int begin = (page + 1) * MAX_SIZE;

        if (dataList.size() <= begin) {
            return dataList.size() - page * MAX_SIZE;
        }
        else {
            return MAX_SIZE;
        }
    }

    @Override
    public BLFamilyInfo getItem(int position) {
        // Converts a position on the page into a list index. On page 1, position 2 reads dataList
        // index 8.
        return dataList.get(page * MAX_SIZE + position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and looks up the child views only for a new cell. Recycled cells reuse the
        // holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_home_family_list_item, null);
            holder.tvFamilyName = (TextView) convertView.findViewById(R.id.tv_family_name);
            holder.ivFamilyIcon = (ImageView) convertView.findViewById(R.id.iv_family_icon);
            holder.ivFamilySelected = (ImageView) convertView.findViewById(R.id.iv_family_selected);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvFamilyName.setText(getItem(position).getName());

        // The icon is requested only when a context is present. The default family icon shows
        // until the image arrives.
        if (mContext != null) {
            BLImageLoader.loadBitmap(mContext, getItem(position).getFamilyId(), getItem(position).getIcon())
                    .placeholder(mContext.getResources().getDrawable(R.mipmap.icon_family_default))
                    .into(new CircularBitmapImageViewTarget(mContext, holder.ivFamilyIcon));
        }

        // The comparison is made on each bind, so a recycled cell never keeps an old check mark.
        holder.ivFamilySelected.setVisibility(getItem(position).getFamilyId()
                .equals(mFamilyId) ? View.VISIBLE : View.GONE);

        return convertView;
    }

    /**
     * Holds the three child views of one grid cell so they are looked up once.
     */
    public class ViewHolder {

        public TextView  tvFamilyName;
        public ImageView ivFamilyIcon;
        public ImageView ivFamilySelected;

        private ViewHolder() {}
    }
}
