/*
 * Drives a RecyclerView that shows a scene's execution steps: position 0 is a header with the
 * scene icon and name, followed by one row per device step, or by a single empty-state row when
 * the step list is empty. Each step row looks up its device and room names through weakly held
 * data managers. It then finds the step's execution detail by order in the current task info to
 * choose a waiting, running, failed or succeeded look. setSceneExecuteTaskInfo stores new results,
 * recomputes the first waiting value and rebinds every row, while a Timer-based countdown
 * decrements mTimeCountDown once per second and rebinds on each tick.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteDetailInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps adapter positions to data by shifting past the header row, so the step list index is always
 * position minus one.
 */
public class SceneExecuteItemAdapter extends RecyclerView.Adapter<SceneExecuteItemAdapter.ViewHolder> {

    /**
     * View type for a device step row; the header type HEAD_TYPE is declared further down as 1000.
     */
    public static int ITEM_TYPE = 1001;
    /**
     * View type for the empty-state row, used only at position 1 when there are no steps.
     */
    public static int NO_ITEM_TYPE = 1002;

    /**
     * Steps in display order, stored as the caller's list rather than a copy; the row at position
     * p binds element p-1.
     */
    public List<SceneDevItemInfo> mSceneDevItemInfos ;

    /**
     * Held weakly; if the endpoint manager has been collected, onBindViewHolder leaves the step
     * row's text and status untouched.
     */
    public   WeakReference<BLEndpointDataManager> mEndpointDataManager;
    public   WeakReference<BLRoomDataManager> mRoomDataManager;

    /**
     * Set by getFirstWaitingItemPosition: -1 when there is no task info, -2 when no detail is
     * waiting, otherwise the order of the first waiting detail; onBindViewHolder compares it with
     * the row index.
     */
    public int mFirstWaitingIndex = -1;

    /**
     * Null whenever no countdown is running; startTimer and stopTimer keep at most one Timer
     * alive.
     */
    public Timer mCountDownTimer = null;
    /**
     * Decremented once per second by the timer task until it reaches zero.
     */
    public int mTimeCountDown = -1;//倒计时时间

    /**
     * Latest execution results; while null, every row is shown in the plain numbered state.
     */
    public SceneExecuteTaskInfo mSceneExecuteTaskInfo;

    public SceneExecuteItemAdapter( List<SceneDevItemInfo> sceneDevItemInfos ,BLEndpointDataManager endpointDataManager,BLRoomDataManager roomDataManager) {
        this.mSceneDevItemInfos = sceneDevItemInfos;
        mEndpointDataManager =  new WeakReference<>(endpointDataManager);
        mRoomDataManager = new WeakReference<>(roomDataManager);
    }

    @Override
    public SceneExecuteItemAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == SceneExecuteItemAdapter.HEAD_TYPE) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_scene_info_head, parent, false);
        }else if(viewType == SceneExecuteItemAdapter.ITEM_TYPE) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_exec_list, parent, false);
        }else{
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_scene_empty, parent, false);

        }
        return new SceneExecuteItemAdapter.ViewHolder(itemView,viewType);
    }

    @Override
    public void onBindViewHolder(final SceneExecuteItemAdapter.ViewHolder holder, int position) {

        if(getItemViewType(position)==ITEM_TYPE){

            TextView exeStatusIcon = holder.exeStatusIcon;
            TextView tvDelay = holder.tvDelay;
            FrameLayout runningLayout = holder.runningLayout;
            ImageView runningCircle = holder.runningCircle;
            TextView runningTxt = holder.runningTxt;
            // The rotation animation is loaded anew on each bind and started only for the running
            // row.
            Animation animation = AnimationUtils.loadAnimation(runningCircle.getContext(), R.anim.anim_loop_rotation);

            //index 即dateset的index在前加了场景信息
            if (position == getItemCount()-1){
                holder.line.setVisibility(View.GONE);
            }else {
                holder.line.setVisibility(View.VISIBLE);
            }

            // Position 0 is the header, so position 1 binds step 0.
            int index = position-1;
            SceneDevItemInfo sceneDevItemInfo = mSceneDevItemInfos.get(index);
            BLEndpointInfo endpointInfo =null;
            String roomName ="",devName ="";
            if(mEndpointDataManager.get()!=null){
                String devDid = sceneDevItemInfo.getEndpointId();
                // A device id found in the step's extend JSON takes precedence over the step's own
                // endpoint id.
                if (getSelectDevDid(sceneDevItemInfo) != null) {
                    devDid = getSelectDevDid(sceneDevItemInfo);
                }
                endpointInfo = mEndpointDataManager.get().endpointInfo(devDid);
                if (endpointInfo!=null){
                    devName = endpointInfo.getFriendlyName();
                    BLRoomInfo roomInfo = mRoomDataManager.get().roomInfo(endpointInfo.getRoomId());
                    if (roomInfo!=null) roomName =roomInfo.getName();
                }
                // Joins room and device name with a single space; an unknown room or device leaves
                // an empty string on that side.
                holder.exeDevName.setText(roomName + " " +devName);

                // Results are matched by the step's order value, not by its list position.
                SceneExecuteDetailInfo sceneExecuteDetailInfo=   getExecuteDetailByOrder(sceneDevItemInfo.getOrder());

                if (sceneExecuteDetailInfo!=null){
                    // Recognised results are "waiting", "fail" and "success"; any other value
                    // falls through to the plain numbered look.
                    if (sceneExecuteDetailInfo.getResult().equals("waiting")){//待执行

                        exeStatusIcon.setText(String.valueOf(index+1));
                        holder.tvFail.setVisibility(View.GONE);
                        holder.exeDevName.setText(roomName + " " +devName);


                        // Only the row whose index equals mFirstWaitingIndex, and only while the
                        // whole task reports "running", gets the spinner; other waiting rows show
                        // their number in a blue circle.
                        if (mFirstWaitingIndex==index&& mSceneExecuteTaskInfo.getResult().equals("running")){

                            // INVISIBLE rather than GONE keeps the icon's space, so the number
                            // drawn inside the spinner overlay lines up with the other rows.
                            exeStatusIcon.setVisibility(View.INVISIBLE);
                            int color = tvDelay.getResources().getColor(R.color.theme_normal);
                            tvDelay.setTextColor(color);
                            runningLayout.setVisibility(View.VISIBLE);
                            runningTxt.setText(String.valueOf(index+1));
                            runningCircle.startAnimation(animation);
                        }else{
                            exeStatusIcon.setBackgroundResource(R.drawable.shape_blue_circle);
                            int color = tvDelay.getResources().getColor(R.color.text_hint);
                            tvDelay.setTextColor(color);
                            exeStatusIcon.setVisibility(View.VISIBLE);
                            runningLayout.setVisibility(View.GONE);
                            runningCircle.clearAnimation();
                        }


                    }else if (  sceneExecuteDetailInfo.getResult().equals("fail")){//执行失败
                        exeStatusIcon.setText("");
                        exeStatusIcon.setBackgroundResource(R.mipmap.icon_scene_loading_bad);
                        int color = tvDelay.getResources().getColor(R.color.text_hint);
                        tvDelay.setTextColor(color);
                        holder.tvFail.setVisibility(View.VISIBLE);
                        holder.tvFail.setText(BLMultiResourceFactory.text(R.string.common_scene_execution_failed_display));
                        exeStatusIcon.setVisibility(View.VISIBLE);
                        runningLayout.setVisibility(View.GONE);
                        runningCircle.clearAnimation();

                        String devRoomName = roomName + " " +devName;
                        // Shortens long labels to make room for the failure text: a name longer
                        // than 15 characters keeps its first 14 plus "...", so 20 characters
                        // become 17.
                        if (devRoomName.length()>15) devRoomName = devRoomName.substring(0,14)+"...";
                        holder.exeDevName.setText(devRoomName);


                    }else if (  sceneExecuteDetailInfo.getResult().equals("success")){//执行成功
                        exeStatusIcon.setText("");
                        exeStatusIcon.setBackgroundResource(R.mipmap.icon_select_pre);

                        int color = tvDelay.getResources().getColor(R.color.text_hint);
                        tvDelay.setTextColor(color);
                        holder.tvFail.setVisibility(View.GONE);
                        exeStatusIcon.setVisibility(View.VISIBLE);
                        runningLayout.setVisibility(View.GONE);
                        runningCircle.clearAnimation();

                        holder.exeDevName.setText(roomName + " " +devName);


                    }else{
                        // Because rows are recycled, every branch resets the icon, colour, failure
                        // label, spinner and animation.
                        exeStatusIcon.setText(String.valueOf(index+1));
                        exeStatusIcon.setBackgroundResource(R.drawable.shape_blue_circle);
                        int color = tvDelay.getResources().getColor(R.color.text_hint);
                        tvDelay.setTextColor(color);
                        holder.tvFail.setVisibility(View.GONE);
                        exeStatusIcon.setVisibility(View.VISIBLE);
                        runningLayout.setVisibility(View.GONE);
                        runningCircle.clearAnimation();
                        holder.exeDevName.setText(roomName + " " +devName);

                    }

                }else {
                    // No detail for this order, or no task info yet, shows the step number in the
                    // default style.
                    exeStatusIcon.setText(String.valueOf(index+1));
                    exeStatusIcon.setBackgroundResource(R.drawable.shape_blue_circle);
                    holder.tvFail.setVisibility(View.GONE);
                    int color = tvDelay.getResources().getColor(R.color.text_hint);
                    tvDelay.setTextColor(color);
                    exeStatusIcon.setVisibility(View.VISIBLE);
                    runningLayout.setVisibility(View.GONE);
                    runningCircle.clearAnimation();
                }

                if (sceneDevItemInfo.getContentInfo() != null) {
                    BLSceneContentInfo contentInfo = sceneDevItemInfo.getContentInfo();
                    holder.tvState.setText(contentInfo.getName());
                    // A delay above zero shows the formatted delay text, and a delay of zero or
                    // less hides it.
                    if (contentInfo.getDelay()>0){
                        tvDelay.setVisibility(View.VISIBLE);
                        tvDelay.setText(getDelayStr(contentInfo.getDelay()));
                    }else{
                        tvDelay.setVisibility(View.GONE);
                    }
                }

            }

        } else if(getItemViewType(position)==SceneExecuteItemAdapter.HEAD_TYPE){
            // The header stays as inflated until scene info has been supplied through
            // setSceneInfo.
            if (mSceneInfo!=null) {
                BLImageLoader.load(holder.sceneIcon.getContext(), mSceneInfo.getIcon())
                        .placeholder(R.mipmap.icon_scence_default)
                        .into(holder.sceneIcon);
                holder.sceneName.setText(mSceneInfo.getFriendlyName());
            }

        }else{
            // The empty-state row shows only a localised message.
            holder.tvEmpty.setText(BLMultiResourceFactory.text(R.string.common_scene_no_executable_device));
        }

    }

    /**
     * Formats a delay given in milliseconds as minutes and seconds, dropping sub-second parts:
     * 90500 gives m=1 and s=30, which uses the minutes-and-seconds text. 120000 uses the
     * minutes-only text, while 45000 and 500 use the seconds-only text with 45 and 0.
     */
    private String getDelayStr(int delayTime){
        String delaytimeStr="";
        int m =delayTime/60/1000;
        int s =delayTime/1000 - m*60;
        if (m>0) {
            if (s>0) delaytimeStr = BLMultiResourceFactory.text(R.string.common_scene_delayed_execution_for_time_after,m, s);
            else delaytimeStr = BLMultiResourceFactory.text(R.string.common_scene_delayed_execution_for_time_after_m,m);
        }else  delaytimeStr = BLMultiResourceFactory.text(R.string.common_scene_delayed_execution_for_time_after_s,s);

        return delaytimeStr;
    }


    /**
     *获取执行结果信息
     */
    private SceneExecuteDetailInfo getExecuteDetailByOrder(int order) {
        // Linear scan that returns the first detail with a matching order, or null if none
        // matches.
        if (mSceneExecuteTaskInfo == null) return null;
        for (SceneExecuteDetailInfo it : mSceneExecuteTaskInfo.getDetail()) {
            if (it.getOrder() == order)
                return it;
        }
        return null;
    }

    /**
     * 获取执行状态为“待执行”的首个item
     */
    private int getFirstWaitingItemPosition(){
        // Returns an order value rather than a list index, with -1 meaning no task info and -2
        // meaning nothing is waiting.
        if (mSceneExecuteTaskInfo == null) return -1;
        for (SceneExecuteDetailInfo it : mSceneExecuteTaskInfo.getDetail() ) {
            if (it.getResult().equals("waiting")) {
                return it.getOrder();
            }
        }
        return -2;
    }

    /**
     * The extend string is JSON whose "h5Extend" value is itself a JSON string carrying "did". A
     * missing key throws a JSONException that is caught, giving null, and an empty h5Extend also
     * gives null.
     */
    private  String getSelectDevDid(SceneDevItemInfo it) {
        try {
            if (it.getContentInfo() != null && it.getContentInfo().getExtend() != null) {
                JSONObject jsonObject = new JSONObject(it.getContentInfo().getExtend());
                String h5Extend = (String) jsonObject.get("h5Extend");
                if (!TextUtils.isEmpty(h5Extend)) {
                    JSONObject h5ExtendObj = new JSONObject(h5Extend);
                    return (String) h5ExtendObj.get("did");
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 开始倒计时
     */
    private void startCountdown(){
        // Without task info the countdown is reset to -1 and no timer is started.
        if (mSceneExecuteTaskInfo==null) {
            mTimeCountDown =-1;
            return;
        }
        // The task's next delay, cast to int, becomes the number of one-second ticks.
        mTimeCountDown = (int)mSceneExecuteTaskInfo.getNextdelay();
        startTimer();
    }

    private void startTimer() {
        // Cancels any earlier timer first so only one countdown runs.
        if (mCountDownTimer !=null) mCountDownTimer.cancel();
        mCountDownTimer = new Timer();//开始倒计时
        // First tick after one second, then one every second; at zero the task cancels its own
        // timer and clears the field.
        mCountDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if( mTimeCountDown >0){
                    mTimeCountDown--;
                    notifyDataSetChanged();
                }else {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
            }
        },1000,1000);
    }

    /**
     * Safe to call repeatedly; it does nothing when no timer is running.
     */
    private void stopTimer() {
        if (mCountDownTimer !=null) {
            mCountDownTimer.cancel();
            mCountDownTimer= null;
        }
    }

    /**
     * Looks up only the views of its own layout, leaving the others null; header and step rows
     * both use R.id.tv_name but store it in different fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView exeStatusIcon;
        public TextView tvDelay,exeDevName,tvFail,tvState,tvEmpty,runningTxt;
        public FrameLayout runningLayout;
        public ImageView runningCircle,sceneIcon;
        public TextView sceneName;
        public View line;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == HEAD_TYPE) {
                sceneIcon = itemView.findViewById(R.id.iv_icon);
                sceneName = itemView.findViewById(R.id.tv_name);
            }else if (viewType==ITEM_TYPE) {
                exeStatusIcon = itemView.findViewById(R.id.tv_icon);
                tvDelay = itemView.findViewById(R.id.tv_time);
                runningLayout = itemView.findViewById(R.id.runing_layout);
                runningCircle = itemView.findViewById(R.id.run_circle);
                runningTxt = itemView.findViewById(R.id.run_txt);
                line =itemView.findViewById(R.id.v_line);
                exeDevName = itemView.findViewById(R.id.tv_name);
                tvFail = itemView.findViewById(R.id.tv_fail);
                tvState = itemView.findViewById(R.id.tv_state);
            }else{//无场景设备
                tvEmpty = itemView.findViewById(R.id.tv_empty);
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no steps, position 0 is the header and every later position is the empty row, of
        // which getItemCount allows exactly one.
        if (mSceneDevItemInfos.size() == 0) {
            if (position==0) return HEAD_TYPE;
            else return NO_ITEM_TYPE ;
        }
        if (position==0) return HEAD_TYPE;
        else return ITEM_TYPE;
    }

    @Override
    public int getItemCount() {
        // Two rows, header plus empty state, when there are no steps; otherwise steps plus one
        // header.
        if (mSceneDevItemInfos.size()==0)   return 2;

        return mSceneDevItemInfos.size()+1; //加了场景头信息
    }


    public  SceneExecuteTaskInfo getSceneExecuteTaskInfo() {
        return mSceneExecuteTaskInfo;
    }

    /**
     * Returns the order of the first waiting detail, or -1 or -2 as set by
     * getFirstWaitingItemPosition.
     */
    public int getWaitIndex(){
        return mFirstWaitingIndex;
    }

    /**
     * The waiting value is recomputed before the refresh so every rebound row sees the same
     * results.
     */
    public void setSceneExecuteTaskInfo(SceneExecuteTaskInfo sceneExecuteTaskInfo) {
        mSceneExecuteTaskInfo = sceneExecuteTaskInfo;
        mFirstWaitingIndex =  getFirstWaitingItemPosition();

        notifyDataSetChanged();
    }

    /**
     * View type for the scene header at position 0.
     */
    public static int HEAD_TYPE = 1000;
    public BLSceneInfo mSceneInfo;

    /**
     * Does not trigger a refresh; the header shows the new scene on its next bind.
     */
    public void setSceneInfo(BLSceneInfo sceneInfo) {
        mSceneInfo = sceneInfo;
    }
}
