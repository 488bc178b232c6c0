/*
 * Lists region servers for SelectServerActivity, which reads getSelectPosition to index its own
 * server list. Each row shows the server's title and a region tip chosen by its default country
 * code, and the row at mCurrPosition is highlighted. setSelectPosition stores a new index and
 * redraws every row. Taps are passed by position to the optional listener.
 */
package cn.com.broadlink.unify.app.account.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

public class SelectServerAdapter extends BLBaseRecyclerAdapter<APPServerInfo> {

    /**
     * -1 means nothing is selected; it matches no row because positions start at 0.
     */
    public int mCurrPosition = -1;

    public OnItemClickListener mOnItemClickListener;

    public SelectServerAdapter(List<APPServerInfo> list) {
        super(list);
    }

    public int getSelectPosition() {
        return mCurrPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setSelectPosition(int currPosition) {
        mCurrPosition = currPosition;
        // The whole list rebinds, so the old row loses its highlight while the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final BLBaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        APPServerInfo serverInfo = getItem(position);
        holder.setText(R.id.tv_title, BLMultiResourceFactory.text(serverInfo.getTitle()));
        // Only "DEU" and "USA" get their own tips; any other code, null included, shows the
        // mainland China tip, because equals is called on the literal.
        if("DEU".equals(serverInfo.getDefaultCountryCode())){
            holder.setText(R.id.tv_tip, BLMultiResourceFactory.text(R.string.common_region_european_region_tips));
        }else if ("USA".equals(serverInfo.getDefaultCountryCode())) {
            holder.setText(R.id.tv_tip, BLMultiResourceFactory.text(R.string.common_region_north_america_tips));
        } else {
            holder.setText(R.id.tv_tip, BLMultiResourceFactory.text(R.string.common_region_mainland_china_tips));
        }
        ImageView sever_laout = holder.get(R.id.sever_layout);
        FrameLayout iv_selected = holder.itemView.findViewById(R.id.iv_selected);

        // Unselected rows show the white background on the frame; the selected row clears it and
        // puts the blue shape on the image view instead.
        if(mCurrPosition != position) {
            iv_selected.setBackgroundDrawable(sever_laout.getResources().getDrawable(R.mipmap.account_select_server_bg_white));
            sever_laout.setBackgroundDrawable(null);
        }else {
            iv_selected.setBackgroundDrawable(null);
            sever_laout.setBackgroundDrawable(sever_laout.getResources().getDrawable(R.drawable.shape_select_server_bg_blue));
        }
        // The captured position is passed on; SelectServerActivity ignores -1 and otherwise
        // selects that row.
        holder.get(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.item_select_server_layout;
    }

    /**
     * Also used as the listener type by ChangeServerAdapter.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
