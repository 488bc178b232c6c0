/*
 * Shows region servers with a title, a region tip and a highlight on the selected row. The
 * selection is held in mCurrPosition, where -1 means none, and setSelectPosition redraws every row
 * so the old highlight clears and the new one appears. Clicks go to a listener of
 * SelectServerAdapter's interface type, so one listener can serve both adapters.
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

public class ChangeServerAdapter  extends BLBaseRecyclerAdapter<APPServerInfo> {

    /**
     * Starts at -1; positions are never negative, so no row is highlighted until one is set.
     */
    public int mCurrPosition = -1;

    public SelectServerAdapter.OnItemClickListener mOnItemClickListener;

    public ChangeServerAdapter(List<APPServerInfo> list) {
        super(list);
    }

    public int getSelectPosition() {
        return mCurrPosition;
    }

    public void setOnItemClickListener(SelectServerAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setSelectPosition(int currPosition) {
        mCurrPosition = currPosition;
        // A full-list refresh rebinds every row, clearing the previous highlight as well as
        // drawing the new one.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final BLBaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        APPServerInfo serverInfo = getItem(position);
        holder.setText(R.id.tv_title, BLMultiResourceFactory.text(serverInfo.getTitle()));
        // Tip by default country code: "DEU" gives the Europe tip, "USA" North America, "IND"
        // India, and anything else, null included, the mainland China tip; calling equals on the
        // literal avoids a null pointer when the code is null.
        if("DEU".equals(serverInfo.getDefaultCountryCode())){
            holder.setText(R.id.tv_tip, BLMultiResourceFactory.text(R.string.common_region_european_region_tips));
        }else if ("USA".equals(serverInfo.getDefaultCountryCode())) {
            holder.setText(R.id.tv_tip, BLMultiResourceFactory.text(R.string.common_region_north_america_tips));
        }else if ("IND".equals(serverInfo.getDefaultCountryCode())) {
            holder.setText(R.id.tv_tip, BLMultiResourceFactory.text(R.string.common_region_mainland_India_tips));
        } else {
            holder.setText(R.id.tv_tip, BLMultiResourceFactory.text(R.string.common_region_mainland_china_tips));
        }
        ImageView sever_laout = holder.get(R.id.sever_layout);
        FrameLayout iv_selected = holder.itemView.findViewById(R.id.iv_selected);

        // Unselected rows get the white background on the frame and none on the image; the
        // selected row gets the reverse, with the blue shape on the image.
        if(mCurrPosition != position) {
            iv_selected.setBackgroundDrawable(sever_laout.getResources().getDrawable(R.mipmap.account_select_server_bg_white));
            sever_laout.setBackgroundDrawable(null);
        }else {
            iv_selected.setBackgroundDrawable(null);
            sever_laout.setBackgroundDrawable(sever_laout.getResources().getDrawable(R.drawable.shape_select_server_bg_blue));
        }
        // The bound position is captured, so a tap reports the index the row had when it was last
        // bound.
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

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
