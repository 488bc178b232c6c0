/*
 * Shows a list of room name strings with at most one selected row, tracked by position. The last
 * entry is always drawn in the theme colour, and the other entries are drawn in the emphasis
 * colour.
 */
package cn.com.broadlink.unify.app.family.adapter;

import android.content.Context;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;

import java.util.List;

public class RoomDefaultListAdapter extends BLBaseRecyclerAdapter<String> {

    public List<String> mRooms;
    public Context     mContext;
    /**
     * -1 matches no position, so no row shows the selection mark until setSelectPosition is
     * called.
     */
    public int mPosition = -1;

    public RoomDefaultListAdapter(Context mContext, List<String> data) {
        super(data, R.layout.item_room_default_list);
        mRooms = data;
        this.mContext = mContext;
    }

    public int getSelectPosition() {
        return mPosition;
    }

    public void setSelectPosition(int position) {
        this.mPosition = position;
        // A full refresh rebinds both the old and the new selected rows.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder != null) {
            holder.setText(R.id.text_name, getItem(position));
            // Compares against the size of the list given to the constructor. Example: with 5
            // rooms, position 4 gets the theme colour.
            if (position == mRooms.size() - 1) {
                holder.setTextColor(R.id.text_name, mContext.getResources().getColor(R.color.theme_normal));
            } else {
                holder.setTextColor(R.id.text_name, mContext.getResources().getColor(R.color.text_emphasis));
            }

            if (mPosition == position) {
                holder.setVisible(R.id.select_view, true);
            } else {
                holder.setVisible(R.id.select_view, false);
            }
        }
    }
}
