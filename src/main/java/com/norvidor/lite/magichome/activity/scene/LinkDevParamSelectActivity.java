/*
 * Lists a device's parameters from its profile, lets the user pick a value for each, and forwards
 * the picks to DevCmdsTransferStationActivity. onCreate reads the mode, module and action from the
 * intent, loads the parsed profile and the raw "intfs" JSON, then adds one row per visible
 * interface. Tapping a row opens a bottom dialog offering either an enumerated list or a numeric
 * range. Picks collect in selectedParams, keyed by interface name, and are sent together with a
 * text summary and a trigger code. In mode 0 the user picks several values and saves; modes 1 and
 * 2, and three listed pids, forward right after one pick.
 */
package com.norvidor.lite.magichome.activity.scene;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.FileUtils;
import com.norvidor.lite.magichome.common.app.AppDirectories;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.ProfileManager;
import com.norvidor.lite.magichome.data.BLDevProfileInfo;
import com.norvidor.lite.magichome.data.BLDevProfileInftsValueInfo;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkDevParamSelectActivity extends TitleActivity {

    /**
     * Parsed profile; stays null when no device matches the module, and then loadDeviceProfile
     * backs out.
     */
    private BLDevProfileInfo profile;

    /**
     * Receives one inflated row per visible parameter.
     */
    private LinearLayout tableContentLayout;

    private BLDeviceInfo  device;

    private BLModuleInfo  moduleInfo;

    /**
     * Mode from INTENT_TYPE, 0 when absent: 0 pre-fills defaults and saves through the right
     * button, 1 shows up/down trigger buttons, 2 shows greater/less condition buttons.
     */
    private int           intentType;

    /**
     * The "intfs" object of the profile file, keyed by interface name; each entry has a "name" and
     * an optional "values" map from value to label.
     */
    private JSONObject    intfs;

    /**
     * Interface name to chosen integer; sent as the INTENT_PARAM extra, so it must stay a
     * serializable HashMap.
     */
    private HashMap<String, Object> selectedParams = new HashMap<String, Object>();

    /**
     * Passed through unchanged as INTENT_ACTION.
     */
    private String                  action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.link_dev_param_select_layout);

        this.showBlackBackButton();

        this.intentType = this.getIntent().getIntExtra("INTENT_TYPE", 0);
        this.moduleInfo = (BLModuleInfo) this.getIntent().getSerializableExtra("INTENT_MODEL");
        this.action = this.getIntent().getStringExtra("INTENT_ACTION");
        // Must run before addParamItems, which reads profile and intfs; findView must also come
        // first because rows go into tableContentLayout.
        loadDeviceProfile();

        this.findView();
        this.addParamItems();

        this.setListener();
    }

    private void findView() {

        this.tableContentLayout = (LinearLayout) this.findViewById(R.id.table_content_layout);
    }

    private void setListener() {

        // No save button in modes 1 and 2, since a pick in the dialog forwards by itself there;
        // saving sends trigger 0.
        if (this.intentType != 1
            && this.intentType != 2) {
            // 下一步
            this.setRightButton(this.getString(R.string.str_common_save), new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {

                    startTransferActivity(0);
                }
            });
        }
    }

    /**
     * Resolves the device for the module, requires its device file on disk (toast and finish
     * otherwise), fetches the parsed profile, then re-reads the raw profile file only to pull out
     * "intfs".
     */
    private void loadDeviceProfile() {

        this.device = DeviceManager.getInstance(getApplicationContext()).getDeviceInfo(this.moduleInfo);
        if (this.device != null
            && !new File(AppDirectories.getDeviceFilePath(this.device.getPid())).exists()) {
            CommonUtils.showToast(this, R.string.str_common_file_not_exits);
            this.finish();
            return;
        }

        if (this.device != null) {
            this.profile = ProfileManager.getProfile(this.device.getPid());
        }

        if (this.profile == null) {
            this.back();
            return;
        }

        String profilestr = FileUtils.readFile(AppDirectories.getProfilePath(this.device.getPid()));
        if (this.profile == null || TextUtils.isEmpty(profilestr)) {
            this.back();
        } else {

            // Keeps the text from the first "{" through the last "}", so text around the JSON is
            // dropped; for example "x{...}\n" becomes "{...}".
            String jsonStr = profilestr.substring(profilestr.indexOf("{"),
                profilestr.lastIndexOf("}") + 1);
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                this.intfs = jsonObj.getJSONObject("intfs");

            } catch (JSONException e) {
                // On a parse error intfs stays null and addParamItems adds no rows.
                e.printStackTrace();
            }
        }
    }

    private void addParamItems() {

        this.setTitleText(this.moduleInfo.getName());

        if (this.profile != null) {

            // Worked out once, because it decides for every interface whether the ifttt or the act
            // flag governs visibility.
            boolean ifttt = this.hasIftttParams();
            // Only the first suid is read; rows follow its interface order, and an interface needs
            // both a passing visibility test and an entry in intfs.
            for (String intf : this.profile.getSuids().get(0).getIntfsList()) {

                int actValue = this.getActValue(intf);
                int iftttValue = this.getIftttValue(intf);

                if (!this.isParamVisible(ifttt, iftttValue, actValue)) {
                    continue;
                }

                if (this.intfs != null) {
                    JSONObject paramObj = this.intfs.optJSONObject(intf);
                    if (paramObj != null) {
                        this.addParamItem(intf, paramObj);
                    }
                }
            }
        }
    }

    /**
     * Since && binds tighter than ||, each test reads (has ifttt and ifttt > 0 and bit set) or (no
     * ifttt and act bit set). Mode 0 tests bit 1 (value 2), mode 1 bit 0 (value 1), mode 2 always
     * act bit 0. Example: mode 0 with ifttt 3 gives (3 >> 1) & 1 = 1, visible; ifttt 1 gives 0,
     * hidden. An act of -1 has every bit set and passes.
     */
    private boolean isParamVisible(boolean containsIfTTT, int ifttt, int act) {

        // 情景
        if (this.intentType == 0
            && (containsIfTTT && ifttt > 0 && ((ifttt >> 1) & 1) == 1 || !containsIfTTT
                                                                         && ((act >> 1) & 1) == 1)) {
            return true;
        }

        // 传感器
        if (this.intentType == 1
            && (containsIfTTT && ifttt > 0 && (ifttt & 1) == 1 || !containsIfTTT
                                                                   && (act & 1) == 1)) {
            return true;
        }

        // 条件
        return this.intentType == 2 && (act & 1) == 1;
    }

    /**
     * True as soon as any interface reports an ifttt of 0 or more; interfaces without a value
     * entry report -1 and don't count.
     */
    public boolean hasIftttParams() {

        for (String intf : this.profile.getSuids().get(0).getIntfsList()) {
            int value = this.getIftttValue(intf);
            if (value >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads only the first value entry; -1 means the interface has none.
     */
    private int getIftttValue(String intf) {

        List<BLDevProfileInftsValueInfo> infts = this.profile.getSuids().get(0).getIntfValue(intf);
        if (!infts.isEmpty()) {
            BLDevProfileInftsValueInfo inftInfo = infts.get(0);
            return inftInfo.getIfttt();
        }
        return -1;
    }

    /**
     * Same lookup as getIftttValue but returns the act flags, -1 when no entry exists.
     */
    private int getActValue(String intf) {

        List<BLDevProfileInftsValueInfo> infts = this.profile.getSuids().get(0).getIntfValue(intf);
        if (!infts.isEmpty()) {
            BLDevProfileInftsValueInfo inftInfo = infts.get(0);
            return inftInfo.getAct();
        }
        return -1;
    }

    /**
     * Element 0 of the in list is a type code: type 1 lists enumerated values after it, type 2
     * holds start, end, step and scale in elements 1 to 4. Null when no value entry exists.
     */
    private List<Integer> getInValues(String intf) {

        List<BLDevProfileInftsValueInfo> infts = this.profile.getSuids().get(0).getIntfValue(intf);
        if (!infts.isEmpty()) {
            BLDevProfileInftsValueInfo inftInfo = infts.get(0);
            return inftInfo.getIn();
        }
        return null;
    }

    /**
     * The interface name is stored as the row's tag, so the click handler knows which parameter to
     * edit.
     */
    private void addParamItem(String intf, JSONObject paramObj) {

        LayoutInflater inflater = this.getLayoutInflater();
        View itemView = inflater.inflate(R.layout.link_dev_param_item_select_layout, null);
        TextView paramName = (TextView) itemView.findViewById(R.id.param_name_view);
        TextView paramValue = (TextView) itemView.findViewById(R.id.param_value_view);

        JSONObject values = paramObj.optJSONObject("values");
        final String paramNameString = paramObj.optString("name");
        itemView.setTag(intf);
        paramName.setText(paramNameString);

        itemView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {

                String tag = (String) v.getTag();
                showValueSelector(v, paramNameString, tag);
            }
        });

        // A row without a "values" object gets neither a shown default nor a pre-filled pick.
        if (values != null) {
            // 默认值
            String valueText = null;
            Integer dvalue = null;
            List<Integer> inValues = this.getInValues(intf);
            // Default is element 1 of the in list: for type 1 it is shown through the values map,
            // for type 2 as the raw integer. For example in [2, 160, 300, 5, 10] shows "160".
            if (inValues != null && !inValues.isEmpty()) {
                int type = inValues.get(0);
                if (type == 1) {
                    dvalue = inValues.get(1);
                    valueText = values.optString(String.valueOf(inValues.get(1)));
                } else if (type == 2) {
                    dvalue = inValues.get(1);
                    valueText = String.valueOf(inValues.get(1));
                }
                // For a type other than 1 or 2 valueText stays null and the value text is cleared.
                paramValue.setText(valueText);
            }

            // 情景默认值选择
            if (this.intentType != 1
                && this.intentType != 2 && dvalue != null) {

                this.selectedParams.put(intf, dvalue);
            }
        }

        this.tableContentLayout.addView(itemView);
    }

    /**
     * Builds choices from the interface's in list and opens the dialog; returns quietly when there
     * is no in list.
     */
    private void showValueSelector(View v, String name, final String key) {

        final TextView valueView = (TextView) v.findViewById(R.id.param_value_view);

        final List<Integer> params = this.getInValues(key);
        if (params == null || params.isEmpty()) {
            return;
        }

        JSONObject paramObj = this.intfs.optJSONObject(key);
        final JSONObject values = paramObj.optJSONObject("values");
        final int type = params.get(0);
        String[] valueArray = null;
        ParamRange range = null;
        if (type == 1) {
            // One label per entry after the type code; for example in [1, 0, 1, 2] gives labels
            // for 0, 1 and 2.
            valueArray = new String[params.size() - 1];
            for (int i = 1; i < params.size(); i++) {
                valueArray[i - 1] = values.optString(String.valueOf(params.get(i)));
            }
        } else if (type == 2) {
            range = new ParamRange();
            range.start = params.get(1);
            range.end = params.get(2);
            range.step = params.get(3);
            // A type 2 list needs at least five elements.
            range.scale = params.get(4);
        }

        if (valueArray != null
            || range != null) {

            // hasTrigger is true only for ranges, so trigger and condition buttons appear only for
            // numeric choices.
            this.showSelectDialog(name, type == 2,
                valueArray != null ? valueArray : range, new ValueSelectListener() {

                    @Override
                    public void onValueSelected(int pos, int trigger) {

                        String valueText = null;
                        int value = 0;
                        if (type == 1) {
                            // pos + 1 skips the type code at element 0.
                            value = params.get(pos + 1);
                            valueText = values.optString(String.valueOf(value));
                        } else if (type == 2) {
                            int start = params.get(1);
                            int step = params.get(3);
                            int scale = params.get(4);

                            // Same arithmetic as the adapter, so row pos maps to its value.
                            // Example: start 160, step 5, scale 10, pos 2 gives 170, shown as
                            // "17.0"; 170 itself is stored.
                            value = start + step * pos;
                            valueText = scale == 1 ? String.valueOf(value) : String
                                .valueOf((float) value / scale);
                        }

                        valueView.setText(valueText);

                        // For these three pids only the latest pick is kept: the map is cleared,
                        // dropping defaults and earlier picks.
                        if (LinkDevParamSelectActivity.this.device.getPid().equals("0000000000000000000000005d9c0000")
                            || LinkDevParamSelectActivity.this.device.getPid().equals("000000000000000000000000659c0000")
                            || LinkDevParamSelectActivity.this.device.getPid().equals("0000000000000000000000005b9c0000")) {
                            LinkDevParamSelectActivity.this.selectedParams.clear();
                        }

                        // Replaces any earlier pick or default for this interface.
                        LinkDevParamSelectActivity.this.selectedParams.put(key, value);

                        // Modes 1 and 2 and the three pids forward right away with the dialog's
                        // trigger code; mode 0 otherwise waits for save.
                        if (LinkDevParamSelectActivity.this.intentType == 1
                            || LinkDevParamSelectActivity.this.intentType == 2
                            || LinkDevParamSelectActivity.this.device.getPid().equals("0000000000000000000000005d9c0000")
                            || LinkDevParamSelectActivity.this.device.getPid().equals("000000000000000000000000659c0000")
                            || LinkDevParamSelectActivity.this.device.getPid().equals("0000000000000000000000005b9c0000")) {
                            LinkDevParamSelectActivity.this.startTransferActivity(trigger);
                        }
                    }
                });
        }
    }

    /**
     * This screen is not finished, so going back returns here with the current picks.
     */
    private void startTransferActivity(int trigger) {

        Intent intent = new Intent();
        intent.putExtra("INTENT_NAME", this.buildParamSummary());
        intent.putExtra("INTENT_PARAM", this.selectedParams);
        intent.putExtra("INTENT_MODEL", this.moduleInfo);
        intent.putExtra("INTENT_SENSOR_TRIGGER", trigger);
        intent.putExtra("INTENT_ACTION", this.action);
        intent.setClass(this, DevCmdsTransferStationActivity.class);
        this.startActivity(intent);
    }

    /**
     * Each pick becomes "<name><label> " in mode 0 or "<label> " otherwise, with the label from
     * the values map or else the raw number. Order follows HashMap iteration, not row order, and
     * range values appear unscaled, e.g. 170 rather than 17.0.
     */
    private String buildParamSummary() {

        StringBuffer buffer = new StringBuffer();
        Iterator<Map.Entry<String, Object>> it = this.selectedParams.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            String paramKey = entry.getKey();
            Object paramValue = entry.getValue();

            JSONObject paramObj = this.intfs.optJSONObject(paramKey);
            JSONObject values = paramObj.optJSONObject("values");
            String alias = values != null ? values.optString(String.valueOf(paramValue)) : null;
            if (this.intentType == 0) {
                buffer.append(paramObj.optString("name"));
            }
            buffer.append(TextUtils.isEmpty(alias) ? String.valueOf(paramValue) : alias);
            buffer.append(" ");
        }
        return buffer.toString();
    }


    /**
     * Opens a bottom list dialog. The current trigger or condition choice lives as an Integer tag
     * on triggerView and conditionLayout and is read on item click: trigger 0 up (default) or 1
     * down, condition 2 greater (default) or 3 less, 4 for both when hasTrigger is false.
     */
    private Dialog showSelectDialog(String text, boolean hasTrigger, Object values,
        final ValueSelectListener listener) {

        final Dialog dialog = new Dialog(this, R.style.MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout myLoginView = (LinearLayout) inflater.inflate(
            R.layout.alert_dev_param_value_select_layout, null);
        // A large minimum width stretches the content across the dialog window.
        myLoginView.setMinimumWidth(10000);

        ListView listView = (ListView) myLoginView.findViewById(R.id.content_list);

        TextView textView = (TextView) myLoginView.findViewById(R.id.title_view);
        final LinearLayout triggerView = (LinearLayout) myLoginView.findViewById(R.id.trigger_view);
        final Button triggerUpView = (Button) myLoginView.findViewById(R.id.trigger_up_view);
        final Button triggerDownView = (Button) myLoginView.findViewById(R.id.trigger_down_view);

        final LinearLayout conditionLayout = (LinearLayout) myLoginView.findViewById(R.id.condition_layout);
        final Button conditionGreatView = (Button) myLoginView.findViewById(R.id.condition_big_view);
        final Button conditionLessView = (Button) myLoginView.findViewById(R.id.condition_small_view);

        // Condition buttons only in mode 2, trigger buttons only in mode 1, and both only for
        // ranges.
        conditionLayout.setVisibility(this.intentType == 2 && hasTrigger ? View.VISIBLE
            : View.GONE);

        triggerView.setVisibility(this.intentType == 1 && hasTrigger ? View.VISIBLE
            : View.GONE);

        textView.setText(text);

        triggerView.setTag(hasTrigger ? 0 : 4);
        conditionLayout.setTag(hasTrigger ? 2 : 4);

        conditionGreatView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {

                conditionLayout.setTag(2);
                conditionGreatView.setTextColor(LinkDevParamSelectActivity.this.getResources()
                    .getColor(R.color.bl_blue_color));
                conditionLessView.setTextColor(LinkDevParamSelectActivity.this.getResources()
                    .getColor(R.color.bl_black_color));
            }
        });

        conditionLessView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {

                conditionLayout.setTag(3);
                conditionGreatView.setTextColor(LinkDevParamSelectActivity.this.getResources()
                    .getColor(R.color.bl_black_color));
                conditionLessView.setTextColor(LinkDevParamSelectActivity.this.getResources()
                    .getColor(R.color.bl_blue_color));
            }
        });

        triggerUpView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {

                triggerView.setTag(0);
                triggerUpView.setTextColor(LinkDevParamSelectActivity.this.getResources()
                    .getColor(R.color.bl_blue_color));
                triggerDownView.setTextColor(LinkDevParamSelectActivity.this.getResources()
                    .getColor(R.color.bl_black_color));
            }
        });

        triggerDownView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {

                triggerView.setTag(1);
                triggerUpView.setTextColor(LinkDevParamSelectActivity.this.getResources()
                    .getColor(R.color.bl_black_color));
                triggerDownView.setTextColor(LinkDevParamSelectActivity.this.getResources()
                    .getColor(R.color.bl_blue_color));
            }
        });

        listView.setAdapter(new ParamValueAdapter(this, values));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

                // Mode 2 reads the condition tag, every other mode the trigger tag, so mode 0 gets
                // 0 for ranges and 4 for lists.
                int trigger = (Integer) (LinkDevParamSelectActivity.this.intentType == 2 ? conditionLayout
                    : triggerView).getTag();
                // The listener runs before dismiss, so it sees the dialog's final choice.
                listener.onValueSelected(pos, trigger);
                dialog.dismiss();
                parent.requestFocus();
            }
        });

        TextView textCancel = (TextView) myLoginView.findViewById(R.id.cancel_text);
        textCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(myLoginView);
        dialog.show();

        // Window attributes are changed after show(); the window sits at the bottom.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标

        // Ranges and lists of more than four labels get a fixed 300dp height so the list scrolls;
        // shorter lists keep the default height.
        if (values instanceof ParamRange
            || ((String[]) values).length > 4) {
            lp.height = CommonUtils.dp2px(this, 300.0F); // 高度
        }

        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * A numeric range; scale divides values for display, and 1 shows plain integers.
     */
    private static class ParamRange {

        public int start;

        public int end;

        public int step;

        public int scale;
    }

    /**
     * Feeds the dialog list from either string labels or a computed range.
     */
    private class ParamValueAdapter extends BaseAdapter {

        private String[]   values;

        private ParamRange range;

        private int        count;

        /**
         * The parameter is either a ParamRange or a String[], despite its name.
         */
        public ParamValueAdapter(Context context, Object range) {

            if (range instanceof ParamRange) {
                this.range = (ParamRange) range;
                // step must be non-zero. Rows run start, start + step, and so on, for (end -
                // start) / step + 1 rows. For example, start 16, end 30 and step 1 give 15 rows, 16
                // through 30.
                this.count = (this.range.end - this.range.start) / this.range.step + 1;
            } else {
                this.values = (String[]) range;
                this.count = this.values.length;
            }
        }

        @Override
        public int getCount() {

            return this.count;
        }

        @Override
        public Object getItem(int position) {

            return this.getValueText(position);
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        /**
         * For ranges this mirrors onValueSelected: start 16, step 2, scale 1 and position 3 give
         * "22".
         */
        public String getValueText(int position) {

            if (this.values != null) {
                return this.values[position];
            }

            if (this.range != null) {
                if (this.range.scale == 1) {
                    return String.valueOf(this.range.start + position * this.range.step);
                }
                return String.valueOf((float) (this.range.start + position * this.range.step)
                    / this.range.scale);
            }

            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // Recycled rows keep their TextView in a ViewHolder tag, saving a lookup per bind.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // add view
                convertView = View.inflate(LinkDevParamSelectActivity.this, R.layout.bl_dialog_listview_item_layout, null);

                viewHolder.textView = (TextView) convertView.findViewById(R.id.popup_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(this.getValueText(position));

            return convertView;
        }

        class ViewHolder {

            TextView textView;
        }
    }

    /**
     * Receives the list row position and the trigger or condition code.
     */
    private interface ValueSelectListener {

        void onValueSelected(int pos, int trigger);

    }
}
