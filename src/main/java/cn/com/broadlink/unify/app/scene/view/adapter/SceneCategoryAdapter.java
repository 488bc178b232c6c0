/*
 * Shows scene categories as icon tiles in a RecyclerView and reports taps by position to an
 * optional listener. onCreateViewHolder inflates each tile. onBindViewHolder loads the category
 * icon, with a default mipmap as placeholder, and attaches a single-click handler that forwards
 * the bound position.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneClassifyInfo;

import java.util.List;

public class SceneCategoryAdapter extends RecyclerView.Adapter<SceneCategoryAdapter.ViewHolder> {

    /**
     * The caller's list is used directly, so getItemCount and binding always reflect its current
     * contents.
     */
    public List<SceneClassifyInfo> mSceneClassifyInfos;
    public OnItemClickListener mOnItemClickListener;
    public Context             mContext;

    public SceneCategoryAdapter(Context context, List<SceneClassifyInfo> sceneClassifyInfos) {
        mSceneClassifyInfos = sceneClassifyInfos;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mSceneClassifyInfos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_scene_category_item, parent, false);
        return new ViewHolder(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        SceneClassifyInfo sceneClassifyInfo = mSceneClassifyInfos.get(position);
        BLImageLoader.load(mContext, sceneClassifyInfo.getIcon()).placeholder(R.mipmap.icon_scence_default).into(holder.iconView);
        // A new handler is set on every bind, and it captures the position the row had at that
        // time.
        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The listener is optional; taps are ignored until setOnItemClickListener has been
                // called.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView  iconView;
        /**
         * This field hides RecyclerView.ViewHolder.itemView and points to the inner item_view
         * layout. As a result, onBindViewHolder attaches the click handler to that child rather
         * than to the row root.
         */
        public LinearLayout itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            this.itemView = itemView.findViewById(R.id.item_view);
        }
    }

    /**
     * Receives the adapter position of the tapped category.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
