/*
 * RecyclerView adapter for scene shortcuts on the home screen. It handles two kinds of item:
 * scenes with a non-empty id show an image icon and a running indicator, while items without an id
 * are one-key switches whose icon field holds a drawable resource id parsed as an integer.
 * Execution states are kept in mSceneExcStatusMap by scene id; they are fed through
 * notifyDataSetChanged(map), which converts each result string. One rotation animation per scene
 * id is cached in mSceneExecutingAnimList. Taps on scenes call onClick with the state seen at bind
 * time, and taps on one-key items call onOneKeyClick.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.common.ExecuteState;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class HomeSceneAdapter extends BLBaseRecyclerAdapter<BLSceneInfo> {

    public OnItemClickListener          mOnItemClickListener;
    /**
     * States are only added or overwritten here and never removed, so a scene keeps its last state
     * until a new result arrives.
     */
    public HashMap<String, ExecuteState>    mSceneExcStatusMap   = new HashMap<>();
    /**
     * One rotation animation per scene id, created on that scene's first bind and reused
     * afterwards.
     */
    public HashMap<String, Animation> mSceneExecutingAnimList = new HashMap<>();


    public HomeSceneAdapter(List<BLSceneInfo> list) {
        super(list, R.layout.item_home_top_scene);
    }

    /**
     * Merges into the stored states instead of replacing them. Scene ids missing from the argument
     * keep their previous state, and then the whole list is redrawn.
     */
    public void notifyDataSetChanged(HashMap<String, SceneExecuteTaskInfo> sceneExecuteTaskInfoMap) {
        Set<String> keySet = sceneExecuteTaskInfoMap.keySet();
        for (String key : keySet) {
            ExecuteState status = convertExeStatus(sceneExecuteTaskInfoMap.get(key).getResult());
            this.mSceneExcStatusMap.put(key, status);
        }
        super.notifyDataSetChanged();
    }

    /**
     * Maps a result string to a state in two steps. "running" becomes code 2 and then EXECUTING.
     * Any string not listed leaves the code at -1, so the default CANCEL is returned.
     */
    private ExecuteState convertExeStatus(String respStatus) {
        ExecuteState status = ExecuteState.CANCEL;
        int statusCode = -1;
        switch (respStatus) {
            case "cancel":
                statusCode = 0;
                break;
            case "fail":
                statusCode = 1;
                break;
            case "running":
                statusCode = 2;
                break;
            case "success":
                statusCode = 3;
                break;
        }
        switch (statusCode) {
            case 0:
                status = ExecuteState.CANCEL;
                break;
            case 1:
                status = ExecuteState.FAIL;
                break;
            case 2:
                status = ExecuteState.EXECUTING;
                break;
            case 3:
                status = ExecuteState.COMPLETE;
                break;
        }

        return status;
    }

    public interface OnItemClickListener {

        /**
         * executeProgress is null for a scene with no recorded state.
         */
        void onClick(BLSceneInfo sceneInfo, ExecuteState executeProgress);

        void onOneKeyClick(BLSceneInfo sceneInfo);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final BLBaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.setText(R.id.tv_name, getItem(position).getFriendlyName());
        final ImageView iconIV = (ImageView) holder.get(R.id.iv_icon);
        final ImageView runStatueIV = (ImageView) holder.get(R.id.iv_run_state);
        final LinearLayout layout = (LinearLayout) holder.get(R.id.item_layout);
        // A non-empty scene id marks a user-defined scene. An empty id marks a one-key switch.
        if (!TextUtils.isEmpty(getItem(position).getSceneId())) {
            /** 自定义场景 **/
            BLImageLoader.load(iconIV.getContext(), getItem(position).getIcon())
                    .placeholder(R.mipmap.icon_scence_default)
                    .into(iconIV);
            // Null when no state has arrived for this scene, and then it is drawn as not running.
            final ExecuteState executeState = mSceneExcStatusMap.get(getItem(position).getSceneId());
            Animation animationobj = mSceneExecutingAnimList.get(getItem(position).getSceneId());
            if (animationobj == null) {
                animationobj = AnimationUtils.loadAnimation(runStatueIV.getContext(), R.anim.anim_loop_rotation);
                mSceneExecutingAnimList.put(getItem(position).getSceneId(), animationobj);
            }
            // While executing, the spinner runs and the icon is dimmed. setAlpha(int) takes 0 to
            // 255, so 50 is roughly 20% opacity.
            if (executeState == ExecuteState.EXECUTING) {
                runStatueIV.setVisibility(View.VISIBLE);
                runStatueIV.setImageResource(R.mipmap.icon_sence_loading);
                runStatueIV.startAnimation(animationobj);
                iconIV.setAlpha(50);
            } else {
                // Full alpha is restored and the spinner is hidden and stopped. This is needed
                // because a recycled holder may still show another scene's running state.
                iconIV.setAlpha(255);
                runStatueIV.setVisibility(View.GONE);
                runStatueIV.clearAnimation();
                if (animationobj != null) {
                    animationobj.cancel();
                }
            }

            // The state is captured at bind time. The tap reads the current adapter position and
            // returns early when it is out of range, for example -1 while the row is being
            // removed.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        int pos = holder.getAdapterPosition();
                        if (pos < 0 || pos >= getItemCount()) return;
                        mOnItemClickListener.onClick(getItem(pos), executeState);
                    }
                }
            });
        } else {
            /** 一键开关 **/
            iconIV.setImageResource(Integer.parseInt(getItem(position).getIcon()));
            // One-key items never show the running indicator. Alpha is reset because the holder
            // may have been dimmed while bound to an executing scene.
            runStatueIV.setVisibility(View.GONE);
            iconIV.setAlpha(255);

            // Uses the same position bounds check as the scene tap above.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        int pos = holder.getAdapterPosition();
                        if (pos < 0 || pos >= getItemCount()) return;
                        mOnItemClickListener.onOneKeyClick(getItem(pos));
                    }
                }
            });
        }
    }
}
