/*
 * Lists third-party sign-in options as rows, each with an icon for its type, a label showing
 * whether it is linked, and an action hint. Row taps are passed by position to an optional
 * listener. isAllUnBind lets the caller check whether no option is bound.
 */
package cn.com.broadlink.unify.app.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.data.ThirdPartyData;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

public class BindThirdAccountAdapter extends RecyclerView.Adapter<BindThirdAccountAdapter.ViewHolder> {
    /**
     * Used to inflate rows and to load the icon drawables.
     */
    public Context mContext;

    /**
     * The list is held rather than copied, so changes made by the caller show after a notify call.
     */
    public List<ThirdPartyData> mThirdPartyDatas;

    public OnItemClickListener mOnItemClickListener;


    public BindThirdAccountAdapter(Context context, List<ThirdPartyData> thirdPartyDatas) {
        mThirdPartyDatas = thirdPartyDatas;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mThirdPartyDatas.size();
    }

    /**
     * Returns false at the first bound entry; an empty list returns true.
     */
    public boolean isAllUnBind() {
        for(ThirdPartyData data : mThirdPartyDatas){
            if(data.isBind()){
                return false;
            }
        }
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        ThirdPartyData thirdPartyData = mThirdPartyDatas.get(position);
        // Only "google", "apple" and "wechat" set an icon; any other type leaves the image the row
        // already had from its layout or an earlier bind.
        if (thirdPartyData.getThirdType().equals("google")) {
            holder.mImgThird.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.pic_google_thirdparty));
        } else if (thirdPartyData.getThirdType().equals("apple")) {
            holder.mImgThird.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.pic_apple_thirdparty));
        } else if (thirdPartyData.getThirdType().equals("wechat")) {
            holder.mImgThird.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.pic_weixin_thirdparty));
        }
        // The string resource takes the party's name as an argument; bound rows use the linked
        // text, unbound rows the unlinked text.
        holder.mTvThird.setText(BLMultiResourceFactory.text(thirdPartyData.isBind() ?
                R.string.common_account_account_option_linked : R.string.common_account_account_option_unlink,
                thirdPartyData.getThirdPartyName()));
        // The hint flips with the bind state: bound rows offer to cancel the connection, unbound
        // rows offer to link.
        holder.mTvThirdArrowTip.setText(BLMultiResourceFactory.text( thirdPartyData.isBind() ?
                        R.string.common_account_cancel_connection : R.string.common_account_de_link));
        // The position is captured at bind time; with no listener set, taps are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bind_third_account_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvThird;
        public ImageView mImgThird;
        public TextView mTvThirdArrowTip;

        public ViewHolder(View view) {
            super(view);
            mTvThird = (TextView) view.findViewById(R.id.tv_third);
            mImgThird = (ImageView) view.findViewById(R.id.img_third);
            mTvThirdArrowTip = (TextView) view.findViewById(R.id.tv_third_arrow_tip);

        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }
}
