/*
 * Shows the "me" screen as one RecyclerView with a header row, one row per label, and a footer
 * spacer. The header is filled from the account cache with the avatar, nickname and account. Label
 * rows at position p read the label at data index p - 1 for their icon, text, top margin and
 * unread dot. The unread dot and the footer height are caller-set fields that apply the next time
 * those rows are bound.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.gilde.CircularBitmapImageViewTarget;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.MeTableLabelInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

public class MeItemAdapter extends BLBaseRecyclerAdapter<MeTableLabelInfo> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_FOOTER = 2;

    /**
     * Footer height in pixels. It is assigned straight to the footer's layout height.
     */
    public int mBottomHeight = 0;

    public boolean mShowMessageUnread;

    public MeItemAdapter(List<MeTableLabelInfo> datas) {
        super(datas);
    }

    @Override
    public int getItemCount() {
        // Adds one header and one footer row, so an empty label list still yields 2 rows.
        int itemCount = super.getItemCount();
        return itemCount + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and the last position is the footer. Every position between
        // them is a label row.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    public void setBottomHeight(int height) {
        mBottomHeight = height;
    }


    public void setShowMessageUnread(boolean showMessageUnread) {
        mShowMessageUnread = showMessageUnread;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        // The base adapter binds first. The code below then overwrites the view state for each row
        // type.
        super.onBindViewHolder(holder, position);
        if (holder == null) {
            return;
        }
        if (getItemViewType(position) == TYPE_HEADER) {
            // The avatar is cropped to a circle by the custom target, and the head placeholder
            // shows while it loads.
            BLImageLoader.loadBitmap(holder.itemView.getContext(), BLAccountCacheHelper.userInfo().getUserIconPath())
                    .placeholder(holder.itemView.getContext().getResources().getDrawable(R.mipmap.icon_center_head))
                    .into(new CircularBitmapImageViewTarget(holder.itemView.getContext(), (ImageView) holder.itemView.findViewById(R.id.iv_icon)));
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(BLAccountCacheHelper.userInfo().getUserNickName());
            ((TextView) holder.itemView.findViewById(R.id.tv_account)).setText(BLAccountCacheHelper.userInfo().getAccount());
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.height = mBottomHeight;
            holder.itemView.setLayoutParams(lp);
        } else {
            // Hide the divider on the last label and above a label that has a top margin
            if (position == getItemCount() - 2 || (position < getItemCount() - 2 && getItem(position).getMarginTop() > 0)) {
                holder.setVisible(R.id.iv_line, false);
            } else {
                holder.setVisible(R.id.iv_line, true);
            }
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
            // The margin is given in dp. For example, a marginTop of 12 becomes 12dp converted to
            // pixels for the current screen density.
            layoutParams.topMargin = BLConvertUtils.dip2px(holder.itemView.getContext(), getItem(position - 1).getMarginTop());
            holder.itemView.setLayoutParams(layoutParams);

            ImageView ivLeft = holder.itemView.findViewById(R.id.iv_left);
            TextView tvContent = holder.itemView.findViewById(R.id.tv_content);
            View vUnread = holder.itemView.findViewById(R.id.v_unread);
            ivLeft.setImageResource(getItem(position - 1).getIcon());
            tvContent.setText(BLMultiResourceFactory.text(getItem(position - 1).getNameKey()));
            // The unread dot shows only on the label routed to "/push/notification_center", and
            // only while mShowMessageUnread is true.
            vUnread.setVisibility(getItem(position - 1).getIntentPath().equals("/push/notification_center") && mShowMessageUnread ? View.VISIBLE : View.GONE);

        }

    }

    @Override
    public int layoutId(int position) {
        // Chooses the layout by position: 0 gets the user-info layout, 2 the footer layout, and
        // every other position the label layout.
        if (position == 0) {
            return R.layout.item_me_user_info;
        } else if (position == 2) {
            return R.layout.item_me_footer;
        }
        return R.layout.item_me_label;
    }
}
