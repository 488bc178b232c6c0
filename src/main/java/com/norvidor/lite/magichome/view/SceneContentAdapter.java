/*
 * Shows the steps of a scene run as list rows that cannot be clicked, one per BLModuleDevInfo.
 * Each item's extend text is parsed from JSON into a BLCutomSceneCmdItemInfo and cached by item
 * id; this gives the step name and its default delay. Callers set per-id execution states and
 * delay overrides in two maps, which getView reads each time a row is bound. Rows are reused
 * through a ViewHolder, so each state branch sets every view's visibility afresh.
 */
package com.norvidor.lite.magichome.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.db.data.BLModuleDevInfo;
import com.norvidor.lite.magichome.http.data.BLCutomSceneCmdItemInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class SceneContentAdapter extends BaseAdapter {
    /**
     * Holds the row's subviews, looked up once at inflate time and kept as the row's tag.
     */
    static class ViewHolder {
        TextView stepName;
        TextView stepDelayTime;
        ProgressBar exectueProgress;
        TextView runResult;
        TextView controlparam;
        View lineview;
        TextView exectueStateValue;
        LinearLayout mbgLayout;
    }

    private List<BLModuleDevInfo> items = new ArrayList<BLModuleDevInfo>();
    /**
     * Formats with at least two integer digits and exactly two decimals, e.g. 1.5 prints as 01.50.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#00.00");
    private Context context;
    /**
     * Execution state per item id; getView treats a missing id as 0.
     */
    private HashMap<Integer, Integer> mExecuteStateMap = new HashMap<Integer, Integer>();
    /**
     * Delay in milliseconds per item id, used instead of the parsed item's own delay.
     */
    private HashMap<Integer, Integer> mCmdDelayTimeMap = new HashMap<Integer, Integer>();
    /**
     * Parsed step per item id, so each extend string is parsed only once while it parses to
     * non-null.
     */
    private HashMap<Integer, BLCutomSceneCmdItemInfo> mCmdMap = new HashMap<Integer, BLCutomSceneCmdItemInfo>();

    public SceneContentAdapter(Context context, List<BLModuleDevInfo> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Takes effect the next time that row is bound. -1 and unlisted values show the failure text,
     * 0 shows the delay, 1 highlights the row with a progress bar, and 3 shows the success text.
     */
    public void setExecuteStateMap(int cmdItemId, int executeState) {
        mExecuteStateMap.put(cmdItemId, executeState);
    }

    /**
     * The delay override of that item, or null when none is set.
     */
    public Integer getCmdDelayTimeMap(int cmdItemId) {
        return mCmdDelayTimeMap.get(cmdItemId);
    }

    public void setCmdDelayTimeMap(int cmdItemId, int cmdDelayTime) {
        mCmdDelayTimeMap.put(cmdItemId, cmdDelayTime);
    }

    /**
     * No row can be clicked or selected.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BLModuleDevInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.scene_exectue_item_layout, null);
            holder.stepName = (TextView) convertView.findViewById(R.id.scene_item_name);
            holder.stepDelayTime = (TextView) convertView.findViewById(R.id.delay_time);
            holder.lineview = (View) convertView.findViewById(R.id.executing_line);
            holder.exectueStateValue = (TextView) convertView.findViewById(R.id.exectue_state_value);
            holder.runResult = (TextView) convertView.findViewById(R.id.run_result);
            holder.exectueProgress = (ProgressBar) convertView.findViewById(R.id.executing_progress);
            holder.mbgLayout = (LinearLayout) convertView.findViewById(R.id.item_bg);
            holder.controlparam = (TextView) convertView.findViewById(R.id.scene_item_dev);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BLCutomSceneCmdItemInfo cmdItem = mCmdMap.get(getItem(position).getId());
        if (cmdItem == null) {
            cmdItem = JSON.parseObject(getItem(position).getExtend(), BLCutomSceneCmdItemInfo.class);
            mCmdMap.put(getItem(position).getId(), cmdItem);
        }
        // Only the last row hides its connecting line; other rows must set it visible again
        // because the view may be reused.
        if (position == items.size() - 1) {
            holder.lineview.setVisibility(View.GONE);
        } else {
            holder.lineview.setVisibility(View.VISIBLE);
        }

        if (cmdItem != null) {
            String controlname = cmdItem.getName();
            // Text before the first space becomes the step type and the rest its parameter, e.g.
            // "A B C" gives "A" and "B C". The name must contain a space, since an indexOf of -1
            // makes substring throw.
            String controlType = controlname.substring(0, controlname.indexOf(" "));
            String controlParam = controlname.substring(controlname.indexOf(" ") + 1);
            holder.controlparam.setText(controlParam);
            holder.stepName.setText(controlType);
            // Clears any highlight a reused row kept from state 1; states 1 and 3 then set their
            // own background.
            holder.mbgLayout.setBackgroundDrawable(null);
            Integer exectueSate = mExecuteStateMap.get(items.get(position).getId());
            Integer tempDlyTime = mCmdDelayTimeMap.get(getItem(position).getId());
            int cmdDealyTime = 0;
            // An override wins; with none, the parsed delay is used.
            if (tempDlyTime == null) {
                cmdDealyTime = cmdItem.getDelay();
            } else {
                cmdDealyTime = tempDlyTime;
            }

            if (exectueSate == null) {
                exectueSate = 0;
            }
            switch (exectueSate) {
                case -1:
                    holder.exectueProgress.setVisibility(View.GONE);
                    holder.exectueStateValue.setVisibility(View.GONE);
                    holder.runResult.setVisibility(View.VISIBLE);
                    holder.runResult.setText(R.string.str_add_scene_failed);
                    holder.runResult.setTextColor(context.getResources().getColor(
                            R.color.list_item_red_color));
                    holder.stepDelayTime.setVisibility(View.GONE);
                    break;
                case 0:
                    holder.runResult.setVisibility(View.GONE);
                    holder.exectueProgress.setVisibility(View.GONE);
                    holder.exectueStateValue.setVisibility(View.GONE);
                    holder.stepDelayTime.setVisibility(View.VISIBLE);
                    // The delay is in milliseconds: 1500 shows as 01.50s and 250 as 00.25s.
                    holder.stepDelayTime.setText(decimalFormat.format(cmdDealyTime / 1000f) + "s");
                    break;
                case 1:
                    holder.mbgLayout.setBackgroundColor(context.getResources().getColor(
                            R.color.scene_execute_bg));
                    holder.runResult.setVisibility(View.GONE);
                    holder.exectueProgress.setVisibility(View.VISIBLE);
                    holder.exectueStateValue.setVisibility(View.GONE);
                    holder.stepDelayTime.setVisibility(View.VISIBLE);
                    holder.stepDelayTime.setText(decimalFormat.format(cmdDealyTime / 1000f) + "s");
                    break;
                case 3:
                    holder.mbgLayout.setBackgroundColor(context.getResources().getColor(
                            R.color.main_white_color));
                    holder.exectueProgress.setVisibility(View.GONE);
                    holder.exectueStateValue.setVisibility(View.GONE);
                    holder.runResult.setVisibility(View.VISIBLE);
                    holder.runResult.setTextColor(context.getResources()
                            .getColor(R.color.bl_hint_color));
                    holder.runResult.setText(R.string.str_add_scene_succeed);
                    holder.stepDelayTime.setVisibility(View.GONE);
                    break;
                // Any other state, such as 2, shows the same failure text as -1.
                default:
                    holder.exectueProgress.setVisibility(View.GONE);
                    holder.exectueStateValue.setVisibility(View.GONE);
                    holder.runResult.setVisibility(View.VISIBLE);
                    holder.runResult.setText(R.string.str_add_scene_failed);
                    holder.runResult.setTextColor(context.getResources().getColor(
                            R.color.list_item_red_color));
                    holder.stepDelayTime.setVisibility(View.GONE);
                    break;
            }
        }
        return convertView;
    }
}
