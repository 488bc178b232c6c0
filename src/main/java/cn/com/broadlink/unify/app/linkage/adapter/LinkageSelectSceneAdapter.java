/*
 * Binds scene entries into rows that show an optional header title, the scene icon and name, and a
 * check mark on the scene whose id equals mSelectSceneId. Items flagged empty get the line-colour
 * background and ignore taps. Taps on other rows hand their BLSceneInfo to the
 * OnItemClickListener. setSelectSceneId only stores the id, so rows show the new check mark the
 * next time they are bound.
 */
package cn.com.broadlink.unify.app.linkage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;

import java.util.List;

public class LinkageSelectSceneAdapter extends BLBaseRecyclerAdapter<LinkageSelectSceneAdapter.Item> {

    public Context               mContext;
    public OnItemClickListener   mOnItemClickListener;

    /**
     * Id of the scene shown as checked; null matches no row.
     */
    public String mSelectSceneId;

    public LinkageSelectSceneAdapter(List<Item> data, Context context) {
        super(data);
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setSelectSceneId(String sceneId) {
        mSelectSceneId = sceneId;
    }

    @Override
    public int layoutId() {
        return R.layout.item_linkage_select_scene;
    }

    @Override public void onBindViewHolder(BLBaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The text is set only when a title exists, and the next line hides the view otherwise, so
        // a recycled row never shows a stale header.
        if (!TextUtils.isEmpty(getItem(position).getTitle())) {
            holder.setText(R.id.tv_title, getItem(position).getTitle());
        }
        holder.setVisible(R.id.tv_title, TextUtils.isEmpty(getItem(position).getTitle()) ? View.GONE : View.VISIBLE);

        // Every item, empty ones too, must carry a sceneInfo, because its icon, name and id are
        // read here unconditionally.
        ImageView mIconIv = holder.itemView.findViewById(R.id.iv_icon);
        BLImageLoader.load(mContext, getItem(position).getSceneInfo().getIcon())
                .placeholder(R.mipmap.icon_scence_default).into(mIconIv);
        holder.setText(R.id.tv_name, getItem(position).getSceneInfo().getFriendlyName());

        holder.setBackgroundColor(R.id.ll_bg, getItem(position).isEmpty() ? mContext.getResources()
                .getColor(R.color.title_bar_line) : mContext.getResources().getColor(R.color.common_white));

        ImageView mCheckIv = holder.itemView.findViewById(R.id.iv_check);
        // INVISIBLE rather than GONE keeps the check-mark space, so row layouts line up whether or
        // not they are selected.
        mCheckIv.setVisibility(getItem(position).getSceneInfo().getSceneId().equals(mSelectSceneId) ? View.VISIBLE
                : View.INVISIBLE);

        // The click handler captures the position from bind time and reads the item again at click
        // time.
        holder.itemView.findViewById(R.id.ll_bg).setOnClickListener(new OnSingleClickListener() {
            @Override public void doOnClick(View v) {

                // Empty placeholder rows swallow the tap without notifying the listener.
                if (getItem(position).isEmpty()) {
                    return;
                }
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(getItem(position).getSceneInfo());
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(BLSceneInfo sceneInfo);
    }

    /**
     * One row: an optional section title shown above it, the scene, and a flag marking a
     * placeholder that cannot be chosen.
     */
    public static class Item {
        public boolean     empty;
        public String      title;
        public BLSceneInfo sceneInfo;

        public BLSceneInfo getSceneInfo() {
            return sceneInfo;
        }

        public String getTitle() {
            return title;
        }

        public boolean isEmpty() {
            return empty;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }

        public void setSceneInfo(BLSceneInfo sceneInfo) {
            this.sceneInfo = sceneInfo;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
