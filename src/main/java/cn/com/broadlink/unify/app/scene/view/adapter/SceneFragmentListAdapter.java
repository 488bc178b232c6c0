/*
 * Shows the scene list in a ListView, binding each BLSceneInfo to a row with its name, its icon,
 * an execute-state icon and, in edit mode, a selection mark. Execution states are kept per scene
 * id in a map that the two notifyDataSetChanged overloads fill. getView reads that map to pick the
 * play, spinning loading or done icon. A COMPLETE state is removed three seconds later, so the row
 * drops back to the play icon. Edit mode and the selected list are shared by getView, the click
 * handlers, setEditMode and setSelectAll, and the click handlers and setSelectAll report each
 * selection change to the selection listener as a count.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.common.ExecuteState;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.DBSceneHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SceneFragmentListAdapter extends ArrayAdapter<BLSceneInfo> {

    public OnInfoViewClickListener mOnInfoViewClickListener;

    public OnExecViewClickListener mOnExecViewClickListener;

    public OnSelectionChangeListener mOnseOnSelectionChangeListener;

    /**
     * Same list that is passed to the ArrayAdapter superclass; setSelectAll copies its items into
     * the selection.
     */
    public List<BLSceneInfo> mBeans;

    /**
     * When true, rows show the selection mark instead of the execute area, and row taps toggle
     * selection instead of reaching the info or exec listeners.
     */
    public boolean mIsEditMode = false;

    /**
     * Context held weakly; getView inflates rows from it.
     */
    public final WeakReference<Context> mReference;

    /**
     * Execution state per scene id; a scene with no entry is treated as idle and gets the play
     * icon.
     */
    public HashMap<String, ExecuteState> mSceneExcStatusMap = new HashMap<>();

    public DBSceneHelper mSceneDBHelper;

    /**
     * Scenes selected in edit mode; membership is tested with contains, so it relies on
     * BLSceneInfo equality.
     */
    public List<BLSceneInfo> mSelectedList = new ArrayList<>();

    /**
     * One rotation Animation per scene id, reused across row rebinds so that a running spin is not
     * restarted each time the row is redrawn.
     */
    public HashMap<String, Animation> mSceneExecutingAnimList = new HashMap<>();

    public SceneFragmentListAdapter(Context context, List<BLSceneInfo> beans, DBSceneHelper dbhelper) {
        super(context, 0, beans);
        mReference = new WeakReference<Context>(context);
        this.mBeans = beans;
        mSceneDBHelper = dbhelper;
    }

    /**
     * Maps a task result string to an ExecuteState in two steps, text to index and then index to
     * state. Any unmatched string leaves the index at -1 and falls to the CANCEL default; for
     * example "running" gives index 2 and so EXECUTING.
     */
    private ExecuteState convertExeStatus(String result) {
        int statusIndex = -1;
        switch (result) {
            case "cancel":
                statusIndex = 0;
                break;
            case "fail":
                statusIndex = 1;
                break;
            case "running":
                statusIndex = 2;
                break;
            case "success":
                statusIndex = 3;
                break;
            default:
                break;
        }

        ExecuteState state = ExecuteState.CANCEL;
        switch (statusIndex) {
            case 0:
                state = ExecuteState.CANCEL;
                break;
            case 1:
                state = ExecuteState.FAIL;
                break;
            case 2:
                state = ExecuteState.EXECUTING;
                break;
            case 3:
                state = ExecuteState.COMPLETE;
                break;

        }

        return state;
    }

    /**
     * Returns the ids of every scene whose recorded state is the given enum constant, compared by
     * identity; the order follows HashMap iteration and is unspecified.
     */
    public List<String> getSceneListByStatus(ExecuteState state){
        List<String> scenes = new ArrayList<>();
        for(String scene: mSceneExcStatusMap.keySet()){
            if(mSceneExcStatusMap.get(scene) == state){
                scenes.add(scene);
            }
        }
        return scenes;
    }

    public List<BLSceneInfo> getSelectedList() {
        return mSelectedList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mReference.get()).inflate(R.layout.item_scene_list, parent, false);
            holder.mRlContent = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            holder.mIvSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.mIvIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mIvExecuteStatus = (ImageView) convertView.findViewById(R.id.iv_execute_state);
            holder.mRlExecute = (RelativeLayout) convertView.findViewById(R.id.rl_execute);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvName.setText(getItem(position).getFriendlyName());

        BLImageLoader.load(getContext(), getItem(position).getIcon())
                .placeholder(R.mipmap.icon_scence_default)
                .into(holder.mIvIcon);

        // Null when the scene has no recorded state; that case falls to the final else branch
        // below.
        final ExecuteState executeState = mSceneExcStatusMap.get(getItem(position).getSceneId());

        // Created lazily and cached per scene, so later binds find the same instance and can check
        // whether it is already running.
        Animation animation = mSceneExecutingAnimList.get(getItem(position).getSceneId());
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_loop_rotation);
            mSceneExecutingAnimList.put(getItem(position).getSceneId(), animation);
        }

        if (executeState == ExecuteState.EXECUTING) {
            holder.mIvExecuteStatus.setImageResource(R.mipmap.icon_sence_loading);

            if (animation != null) {
                // Starts the spin only if it has not started or has already ended, so rebinding an
                // executing row keeps the current rotation going.
                if ((!animation.hasStarted() || animation.hasEnded())) {
                    holder.mIvExecuteStatus.startAnimation(animation);
                }
            }
        } else if (executeState == ExecuteState.COMPLETE) {
            holder.mIvExecuteStatus.setImageResource(R.mipmap.icon_sence_done);
            // Clearing the view and cancelling the cached animation stops a spin left over from an
            // earlier EXECUTING bind, or from another scene that used this recycled row.
            holder.mIvExecuteStatus.clearAnimation();

            if (animation != null) {
                animation.cancel();
            }
        } else {
            holder.mIvExecuteStatus.setImageResource(R.mipmap.icon_sence_play);
            holder.mIvExecuteStatus.clearAnimation();

            if (animation != null) {
                animation.cancel();
            }
        }

        // Handlers are attached only if the listener is already set when the row binds; they
        // capture executeState from this bind, so a tap passes the state that was shown at that
        // time.
        if (mOnInfoViewClickListener != null) {
            holder.mRlContent.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View view) {
                    if (!mIsEditMode) {
                        mOnInfoViewClickListener.onClick(getItem(position), executeState);
                    } else {
                        onItemClickInEditMode(position);
                    }
                }
            });
        }

        if (mOnExecViewClickListener != null) {
            holder.mRlExecute.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View view) {
                    if (!mIsEditMode) {
                        mOnExecViewClickListener.onClick(getItem(position), executeState);
                    } else {
                        onItemClickInEditMode(position);
                    }
                }
            });
        }

        // The selection mark toggles selection in either mode, but it is visible only in edit
        // mode.
        holder.mIvSelect.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                onItemClickInEditMode(position);
            }
        });

        if (mIsEditMode) {
            holder.mIvSelect.setVisibility(View.VISIBLE);
            holder.mRlExecute.setVisibility(View.GONE);

            if (mSelectedList.contains(getItem(position))) {
                holder.mIvSelect.setImageResource(R.mipmap.icon_select_pre);
            } else {
                holder.mIvSelect.setImageResource(R.mipmap.icon_select_nor);
            }
        } else {
            holder.mIvSelect.setVisibility(View.GONE);
            holder.mRlExecute.setVisibility(View.VISIBLE);
        }

        // Rows whose scene has no device commands in the database hide the status icon and make
        // the execute area unclickable. This must run after setOnClickListener, which makes the
        // view clickable again.
        List<SceneDevItemInfo> cmdList = mSceneDBHelper.sceneDevCmdListList(getItem(position).getSceneId());
        if (cmdList != null && cmdList.size() > 0) {
            holder.mIvExecuteStatus.setVisibility(View.VISIBLE);
            holder.mRlExecute.setClickable(true);
        } else {
            holder.mIvExecuteStatus.setVisibility(View.INVISIBLE);
            holder.mRlExecute.setClickable(false);
        }

        return convertView;
    }

    public boolean isInEditMode() {
        return mIsEditMode;
    }

    /**
     * 3000 ms, the time a COMPLETE state stays shown before it is dropped from the state map.
     */
    public static final int SCENE_COMPLETED_DELAY_IN_MS = 3 * 1000;

    @Deprecated
    public void notifyDataSetChanged(final BLSceneInfo sceneInfo, ExecuteState state) {
        mSceneExcStatusMap.put(sceneInfo.getSceneId(), state);

        if (state == ExecuteState.COMPLETE) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSceneExcStatusMap.remove(sceneInfo.getSceneId());
                    notifyDataSetChanged();
                }
            }, SCENE_COMPLETED_DELAY_IN_MS);
        }

        super.notifyDataSetChanged();
    }

    /**
     * Toggles the scene at this position in or out of the selection, reports the new count, then
     * redraws so the mark image updates.
     */
    public void onItemClickInEditMode(int position) {
        if (mSelectedList.contains(getItem(position))) {
            mSelectedList.remove(getItem(position));
        } else {
            mSelectedList.add(getItem(position));
        }

        if (mOnseOnSelectionChangeListener != null) {
            mOnseOnSelectionChangeListener.onChange(mSelectedList.size());
        }

        notifyDataSetChanged();
    }

    /**
     * Switching mode in either direction empties the selection; the selection listener is not
     * called here.
     */
    public void setEditMode(boolean isEdit) {
        mIsEditMode = isEdit;
        mSelectedList.clear();
        super.notifyDataSetChanged();
    }

    public void setOnExecViewClickListener(OnExecViewClickListener onExecViewClickListener) {
        mOnExecViewClickListener = onExecViewClickListener;
    }

    public void setOnInfoViewClickListener(OnInfoViewClickListener onInfoViewClickListener) {
        mOnInfoViewClickListener = onInfoViewClickListener;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener onseOnSelectionChangeListener) {
        mOnseOnSelectionChangeListener = onseOnSelectionChangeListener;
    }

    /**
     * Clears the selection and, when selecting all, fills it with every item in mBeans; the
     * listener then receives either 0 or the full count.
     */
    public void setSelectAll(boolean isSelectAll) {
        mSelectedList.clear();

        if (isSelectAll) {
            mSelectedList.addAll(mBeans);
        }

        if (mOnseOnSelectionChangeListener != null) {
            mOnseOnSelectionChangeListener.onChange(mSelectedList.size());
        }

        notifyDataSetChanged();
    }

    /**
     * Bulk counterpart of the deprecated overload: converts each task's result string with
     * convertExeStatus and stores the state under the map key, scheduling a delayed removal for
     * each key that reached COMPLETE. The keys must be scene ids, since getView looks states up by
     * scene id.
     */
    public void notifyDataSetChanged(HashMap<String, SceneExecuteTaskInfo> sceneTaskMap) {
        for (final String key : sceneTaskMap.keySet()) {
            ExecuteState state = convertExeStatus(sceneTaskMap.get(key).getResult());
            mSceneExcStatusMap.put(key, state);

            if (state == ExecuteState.COMPLETE) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSceneExcStatusMap.remove(key);
                        notifyDataSetChanged();
                    }
                }, SCENE_COMPLETED_DELAY_IN_MS);
            }
        }

        super.notifyDataSetChanged();
    }

    /**
     * Caches a row's child views; it is stored as the convertView tag so that recycled rows skip
     * findViewById.
     */
    public class ViewHolder {
        public RelativeLayout mRlContent;

        public ImageView mIvSelect;

        public ImageView mIvIcon;

        public TextView mTvName;

        public ImageView mIvExecuteStatus;

        public RelativeLayout mRlExecute;
    }

    public interface OnInfoViewClickListener {
        void onClick(BLSceneInfo info, ExecuteState executeState);
    }

    public interface OnExecViewClickListener {
        void onClick(BLSceneInfo info, ExecuteState executeState);
    }

    public interface OnSelectionChangeListener {
        void onChange(int selectCount);
    }
}
