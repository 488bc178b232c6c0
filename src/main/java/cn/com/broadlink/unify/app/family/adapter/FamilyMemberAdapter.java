/*
 * Binds family member rows. The role label depends only on position: the first row is shown as
 * administrator with a crown, and every other row is shown as member. Names and avatars come from
 * a map of user info keyed by user id. notifyDataSetChanged(map) replaces that map as a whole and
 * then rebinds every row.
 */
package cn.com.broadlink.unify.app.family.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.gilde.CircularBitmapImageViewTarget;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyMemberList;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.HashMap;
import java.util.List;

public class FamilyMemberAdapter extends BLBaseRecyclerAdapter<DataFamilyMemberList.FamilyMember> {

    public Context mContext;
    /**
     * Starts empty, so rows bound before any user info arrives show a blank name and the default
     * avatar.
     */
    public HashMap<String, BLGetUserInfoResult.UserInfo> mUserInfoHashMap = new HashMap<>();

    public FamilyMemberAdapter(Context mContext, List<DataFamilyMemberList.FamilyMember> data) {
        super(data, R.layout.item_family_member);
        this.mContext = mContext;
    }

    /**
     * Swaps the reference instead of merging, so users missing from the new map lose their name
     * and icon on the next bind.
     */
    public void notifyDataSetChanged(HashMap<String, BLGetUserInfoResult.UserInfo> userInfoHashMap) {
        mUserInfoHashMap = userInfoHashMap;
        super.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder != null) {
            ImageView ivUserIcon = (ImageView) holder.itemView.findViewById(R.id.iv_user_icon);
            TextView tvUserName = (TextView) holder.itemView.findViewById(R.id.tv_user_name);
            TextView tvUserType = (TextView) holder.itemView.findViewById(R.id.tv_user_type);
            View vBottom = holder.itemView.findViewById(R.id.v_bottom);

            // The list order decides the role, so the administrator must be the first item in the
            // data.
            tvUserType.setText(BLMultiResourceFactory.text(position == 0 ? R.string.common_homeset_administrator : R.string.common_homeset_member));
            tvUserType.setTextColor(mContext.getResources().getColor(position == 0 ? R.color.theme_normal : R.color.text_disable));
            // A 0 clears the drawable for non-first rows. This is needed because a recycled view
            // may still carry the crown.
            tvUserType.setCompoundDrawablesWithIntrinsicBounds(position == 0 ? R.mipmap.icon_manager_crown : 0, 0, 0, 0);

            // For a member with no entry in the map, the name is cleared and the default icon is
            // shown; no image load starts.
            BLGetUserInfoResult.UserInfo userInfo = mUserInfoHashMap.get(getItem(position).getUserid());
            if (userInfo != null) {
                tvUserName.setText(userInfo.getNickname());
                BLImageLoader.loadBitmap(mContext, userInfo.getIcon())
                        .placeholder(mContext.getResources().getDrawable(R.mipmap.icon_head_default))
                        .into(new CircularBitmapImageViewTarget(mContext, ivUserIcon));
            } else {
                tvUserName.setText("");
                ivUserIcon.setImageResource(R.mipmap.icon_head_default);
            }
            // The last row's divider is made invisible, but its space is kept.
            if (position == getItemCount() - 1) {
                vBottom.setVisibility(View.INVISIBLE);
            } else {
                vBottom.setVisibility(View.VISIBLE);
            }
        }
    }
}
