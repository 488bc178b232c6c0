/*
 * Lists the settable parameters of one device module and passes the chosen values on to
 * DevCmdsTransferStationActivity. onCreate reads the type, module and action name from the intent.
 * initDta then finds the cached device, its profile and the "intfs" descriptions in the device's
 * UI string script. initView adds one row for each interface whose flag bits suit the type, and
 * fills in a default value. Tapping a row opens a bottom dialog of discrete or range values; the
 * pick goes into mParamValue, which saveSelectParams sends on with a summary name and a trigger
 * code read from the dialog.
 */
package com.norvidor.lite.magichome.activity;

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
import com.norvidor.lite.magichome.common.BLCommonUtils;
import com.norvidor.lite.magichome.common.BLFileUtils;
import com.norvidor.lite.magichome.common.BLLog;
import com.norvidor.lite.magichome.common.app.BLProfileTools;
import com.norvidor.lite.magichome.common.app.BLStorageUtils;
import com.norvidor.lite.magichome.data.BLDevProfileInfo;
import com.norvidor.lite.magichome.data.BLDevProfileInftsValueInfo;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.view.OnSingleClickListener;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkDevParamSelectActivity extends TitleActivity {
    /**
     * Read from "INTENT_MODEL" and passed on unchanged as the same extra when saving.
     */
    private BLModuleInfo mModuleInfo;
    private BLDeviceInfo  mBLDeviceInfo;
    private LinearLayout  mContentView;

    /**
     * Maps an interface key to its chosen integer value and is sent as "INTENT_PARAM". For type 0
     * it is pre-filled with each row's default value, and a pick overwrites the entry for that
     * interface.
     */
    private HashMap<String, Object> mParamValue = new HashMap<>();

    /**
     * The "intfs" object parsed from the UI string file, keyed by interface name; each entry has a
     * "name" and may have a "values" map from value strings to labels. It stays null if parsing
     * fails, and then initView adds no rows.
     */
    private JSONObject mPofileItfsDesJsonObject;

    private BLDevProfileInfo mH5Profile;
    private String mComponentName;

    /**
     * From "INTENT_TYPE", default 0. It decides which interfaces are listed and how picks are
     * saved: type 0 uses a Save button, while types 1 and 2 save right after each pick, with
     * trigger buttons for type 1 and condition buttons for type 2.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.link_dev_param_select_layout);

        setBackBlackVisible();

        mType = getIntent().getIntExtra("INTENT_TYPE", 0);

        mModuleInfo = (BLModuleInfo) getIntent().getSerializableExtra("INTENT_MODEL");
        mComponentName = getIntent().getStringExtra("INTENT_ACTION");

        // initDta must run before initView, which reads mH5Profile and the parsed descriptions.
        // Returning early from initDta does not stop onCreate, so initView checks mH5Profile for
        // null itself.
        initDta();
        findView();
        initView();
        setListener();
    }

    private void findView() {
        mContentView = (LinearLayout) findViewById(R.id.table_content_layout);
    }

    private void setListener() {
        // Types 1 and 2 forward each pick as soon as it is made, so only the other types get a
        // Save button. That button sends the whole map with trigger 0.
        if(mType != 1 && mType != 2){
            setRightWhitTextBtnOnClickListener(getString(R.string.str_common_save),
                    new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View v) {
                            saveSelectParams(0);
                        }
                    });
        }
    }

    private void initDta() {
        String did;
        // A non-empty sub-device id is used in place of the module's did for the cache lookup.
        if(TextUtils.isEmpty(mModuleInfo.getSubDevId())){
            did = mModuleInfo.getDid();
        } else {
            did = mModuleInfo.getSubDevId();
        }
        mBLDeviceInfo = mApplication.mBLDeviceManager.queryDeivceFromCache(did);
        if(mBLDeviceInfo != null){
            // Without the H5 folder for the device's pid no descriptions can be loaded, so the
            // screen shows a toast and finishes.
            if(!new File(BLStorageUtils.getH5Folder(mBLDeviceInfo.getPid())).exists()){
                BLCommonUtils.toastShow(this, R.string.str_common_file_not_exits);
                finish();
                return;
            }

        } else {
            back();
            return;
        }
        mH5Profile = BLProfileTools.queryProfileInfoByPid(mBLDeviceInfo.getPid());
        if (mH5Profile == null) {
            back();
            return;
        }
        String strValue = BLFileUtils.getStringByFile(BLStorageUtils.uiStringJSPath(mBLDeviceInfo
                .getPid()));
        if (mH5Profile == null || TextUtils.isEmpty(strValue)) {
            back();
            return;
        }
        // The UI string file is a JS script; keep only the JSON object it contains
        String json = strValue.substring(strValue.indexOf("{"), strValue.lastIndexOf("}") + 1);

        try {
            JSONObject jsonObject = new JSONObject(json);
            // getJSONObject throws when "intfs" is absent; the catch leaves the field null.
            mPofileItfsDesJsonObject = jsonObject.getJSONObject("intfs");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        setTitle(mModuleInfo.getName());
        if(null != mH5Profile) {
            boolean checkProfile = isNewProfileFormat();
            // Only the first suid is read, and rows appear in the order of its interface list.
            for (String key : mH5Profile.getSuids().get(0).getIntfsList()) {
                // The format check is done once for the whole profile, so every interface is
                // judged by the same rule.
                boolean isAction = meetCodition(checkProfile, checkOutIftttValue(key), checkOutIftttAct(key));
                if (!isAction) {
                    continue;
                }
                if(mPofileItfsDesJsonObject != null){
                    JSONObject obj = mPofileItfsDesJsonObject.optJSONObject(key);
                    if(null != obj) {
                        addView(key, obj);
                    }
                }
            }
        }
    }

    /**
     * Tests one flag bit per type; >> binds tighter than &, so the test reads bit 1 of the value.
     * In the new format, type 0 needs bit 1 and type 1 needs bit 0 of a positive ifttt value. In
     * the old format the same bits are read from act. Type 2 checks bit 0 of act in either format.
     * Example: ifttt 3 (binary 11) passes types 0 and 1; ifttt 2 passes only type 0.
     */
    private boolean meetCodition(boolean isNewFormat, int ifttValue, int ifttAct) {
        if (0 == mType && ((isNewFormat && ifttValue > 0 && 1 == (ifttValue >> 1 & 0x01))
                || (!isNewFormat && 1 == (ifttAct >> 1 & 0x01)))) {
            return true;
        } else if (1 == mType && ((isNewFormat && ifttValue > 0 && 1 == (ifttValue & 0x01))
                || (!isNewFormat && 1 == (ifttAct & 0x01)))) {
            return true;
        } else if (2 == mType && 1 == (ifttAct & 0x01)) {
            return true;
        }
        return false;
    }

    /**
     * The profile counts as new format if at least one interface's first value entry has an ifttt
     * of 0 or more. Interfaces with no entries return -1 and do not count; an empty interface list
     * gives false.
     */
    public boolean isNewProfileFormat() {
        boolean isExist = false;
        for (String key : mH5Profile.getSuids().get(0).getIntfsList()) {
            int ifttValue = checkOutIftttValue(key);
            if (ifttValue >= 0) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Reads only the first value entry and returns -1 when there is none. isNewProfileFormat and
     * meetCodition treat -1 as "no value".
     */
    private int checkOutIftttValue(String intfs) {
        List<BLDevProfileInftsValueInfo> valueArray = mH5Profile.getSuids().get(0).getIntfValue(intfs);
        if (!valueArray.isEmpty()) {
            return valueArray.get(0).getIfttt();
        }
        return -1;
    }

    /**
     * Returns -1 when there are no entries. Because -1 has every bit set, such an interface passes
     * the act bit tests in meetCodition.
     */
    private int checkOutIftttAct(String intfs) {
        List<BLDevProfileInftsValueInfo> valueArray = mH5Profile.getSuids().get(0).getIntfValue(intfs);
        if (!valueArray.isEmpty()) {
            return valueArray.get(0).getAct();
        }
        return -1;
    }

    /**
     * The first element of the list is a format code. For code 1 the allowed values follow; for
     * code 2 the next four are min, max, step and multiple. Returns null when the interface has no
     * value entry.
     */
    private List<Integer> checkOutIn(String intfs) {
        List<BLDevProfileInftsValueInfo> valueArray = mH5Profile.getSuids().get(0).getIntfValue(intfs);
        if (!valueArray.isEmpty()) {
            return valueArray.get(0).getIn();
        }
        return null;
    }

    private void addView(final String intfs, JSONObject jsonObject) {
        LayoutInflater inflater = getLayoutInflater();
        View view =  inflater.inflate(R.layout.link_dev_param_item_select_layout, null);

        TextView nameTx = (TextView) view.findViewById(R.id.param_name_view);
        final TextView valueTx = (TextView) view.findViewById(R.id.param_value_view);

        JSONObject valuesObject = jsonObject.optJSONObject("values");

        final String title = jsonObject.optString("name");
        // The tag holds the interface key, which the click handler reads back to open that
        // interface's dialog.
        view.setTag(intfs);
        nameTx.setText(title);

        view.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                String tag = (String) v.getTag();
                showParamVaueSelectAlert(v, title, tag);
            }
        });

        // Default display: format 1 shows the label of the first allowed value, and format 2 shows
        // the range minimum as a raw integer. Example: in = [2, 5, 100, 5, 10] shows "5".
        String value = null;
        Integer paramValue = null;
        if(valuesObject != null){
            List<Integer> in = checkOutIn(intfs);
            if(in != null && !in.isEmpty()){
                int paramFormat = in.get(0);
                if( paramFormat == 1){
                    paramValue = in.get(1);
                    value = valuesObject.optString(String.valueOf(paramValue));

                } else if (paramFormat == 2) {

                    paramValue = in.get(1);
                    value = String.valueOf(paramValue);
                }
                // With no "values" object, no default is shown or stored. A format code other than
                // 1 or 2 sets the text to null.
                valueTx.setText(value);
            }
        }

        // Only type 0 pre-fills the map, so pressing Save without changing anything still sends
        // every listed interface's default.
        if(mType != 1 && mType != 2){
            if(null != paramValue) {
                mParamValue.put(intfs, paramValue);
            }
        }

        mContentView.addView(view);
    }

    private void showParamVaueSelectAlert(View view, final String title, final String intfs) {
        final TextView valueView = (TextView) view.findViewById(R.id.param_value_view);

        final List<Integer> in = checkOutIn(intfs);
        if(null == in || in.isEmpty()){
            return;
        }
        // Rows exist only when the descriptions were parsed, so mPofileItfsDesJsonObject is set
        // here.
        final JSONObject valuesObject = mPofileItfsDesJsonObject.optJSONObject(intfs).optJSONObject("values");
        final int paramFormat = in.get(0);
        String[] items = null;
        final ContinuityTypeInfo contTypeInfo;
        // Labels come from in[1..] looked up in "values". Example: in = [1, 0, 1] with values
        // {"0":"off","1":"on"} gives items ["off", "on"].
        if (paramFormat == 1) {
            items = new String[in.size() - 1];
            for(int step = 1; step < in.size(); step++){
                String value = in.get(step) + "";
                items[step -1] = valuesObject.optString(value);
            }
            contTypeInfo = null;
        } else if(paramFormat == 2){
            contTypeInfo = new ContinuityTypeInfo();
            contTypeInfo.min = in.get(1);
            contTypeInfo.max = in.get(2);
            contTypeInfo.step = in.get(3);
            contTypeInfo.multiple = in.get(4);
        } else {
            contTypeInfo = null;
        }

        // Any format code other than 1 or 2 opens no dialog.
        if(items == null && contTypeInfo == null){
            return;
        }

        // The dialog gets a String[] for format 1 and a ContinuityTypeInfo for format 2; isRange
        // is true only for format 2.
        showAlert(title,  paramFormat == 2, (items!=null ? items : contTypeInfo),
                new OnItemClikListener() {
                    @Override
                    public void clickItem(int index, int trigger) {
                        String value = null;
                        int paramValue = 0;
                        // Turns the list position back into a value. Format 1 uses in[index + 1].
                        // Format 2 computes min + step * index and divides it by multiple for
                        // display. Example: min 0, step 5, multiple 10, index 3 gives paramValue
                        // 15 and label "1.5".
                        if( paramFormat == 1) {
                            paramValue = in.get(index + 1);
                            value = valuesObject.optString(String.valueOf(paramValue));

                        } else if (paramFormat == 2){
                            int min = in.get(1);
                            int step = in.get(3);
                            int multiple = in.get(4);
                            paramValue = min + step*index;
                            if(multiple == 1){
                                value = String.valueOf(paramValue);
                            } else {
                                float f = (float)paramValue/multiple;
                                value = String.valueOf(f);
                            }

                        }
                        BLLog.d("BroadLink Linkage", mPofileItfsDesJsonObject.optJSONObject(intfs).optString("name")
                                + ":" + value + "->" + intfs + ":" + paramValue);
                        valueView.setText(value);
                        // For these three product ids only the latest pick is kept, so the map
                        // holds a single entry.
                        if(mBLDeviceInfo.getPid().equals("0000000000000000000000005d9c0000")
                                || mBLDeviceInfo.getPid().equals("000000000000000000000000659c0000")|| mBLDeviceInfo.getPid().equals("0000000000000000000000005b9c0000")
                        ){
                            mParamValue.clear();
                        }
                        mParamValue.put(intfs, paramValue);
                        // Types 1 and 2, and the same three product ids, forward the pick at once
                        // with the dialog's trigger code. The others wait for Save.
                        if(mType == 1 || mType == 2
                                || mBLDeviceInfo.getPid().equals("0000000000000000000000005d9c0000")
                                || mBLDeviceInfo.getPid().equals("000000000000000000000000659c0000")
                                || mBLDeviceInfo.getPid().equals("0000000000000000000000005b9c0000")){
                            saveSelectParams(trigger);
                        }
                    }
                });
    }

    /**
     * Called with the tapped list position and the trigger code read from the dialog's tags.
     */
    private interface OnItemClikListener {
        void clickItem(int index, int trigger);
    }

    /**
     * Starts DevCmdsTransferStationActivity with the map, a summary name, the module, the trigger
     * code and the action name; this activity is not finished.
     */
    private void saveSelectParams(int trigger) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_NAME", getParamValueName());
        intent.putExtra("INTENT_PARAM", mParamValue);
        intent.putExtra("INTENT_MODEL", mModuleInfo);
        intent.putExtra("INTENT_SENSOR_TRIGGER", trigger);
        intent.putExtra("INTENT_ACTION", mComponentName);
        intent.setClass(this, DevCmdsTransferStationActivity.class);
        startActivity(intent);
    }

    /**
     * Builds the summary, one part per map entry followed by a space. HashMap iteration sets the
     * order of the parts. For type 0 the interface name comes first with no separator: {"pwr":1},
     * name "Power" and values {"1":"On"} give "PowerOn ". An empty map gives "".
     */
    private String getParamValueName() {
        StringBuffer sb = new StringBuffer();
        Iterator<Map.Entry<String, Object>> iterator = mParamValue.entrySet().iterator();
        JSONObject intfs;
        while (iterator.hasNext()) {
            Map.Entry<String, Object> nextObj = (Map.Entry<String, Object>) iterator.next();
            String key = nextObj.getKey();
            Object object = nextObj.getValue();
            intfs = mPofileItfsDesJsonObject.optJSONObject(key);
            JSONObject values = intfs.optJSONObject("values");
            String value = values != null ? values.optString(String.valueOf(object)) : null;
            if(mType == 0){
                sb.append(intfs.optString("name"));
            }
            // Range values have no label in "values", so the stored integer is used as is, not
            // divided by multiple.
            if(TextUtils.isEmpty(value)){
                value = String.valueOf(object);
            }
            sb.append(value);
            sb.append(" ");
        }
        return sb.toString();
    }

    private Dialog showAlert(String title, boolean isRange, Object obj,
            final OnItemClikListener itemClickListener) {
        final Dialog dialog = new Dialog(this, R.style.MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.alert_dev_param_value_select_layout, null);
        // A minimum width far beyond any screen makes the content take the full width the window
        // allows.
        contentView.setMinimumWidth(10000);
        final ListView list = (ListView) contentView.findViewById(R.id.content_list);

        TextView titleTx = (TextView) contentView.findViewById(R.id.title_view);

        final LinearLayout triggerLayout = (LinearLayout) contentView.findViewById(R.id.trigger_view);
        final Button trigUpBt = (Button) contentView.findViewById(R.id.trigger_up_view);
        final Button trigDownBt = (Button) contentView.findViewById(R.id.trigger_down_view);

        final LinearLayout conditionLayout = (LinearLayout) contentView.findViewById(R.id.condition_layout);
        final Button conditionBigBt = (Button) contentView.findViewById(R.id.condition_big_view);
        final Button conditionLatterBt = (Button) contentView.findViewById(R.id.condition_small_view);

        // Condition buttons appear only for type 2 ranges, and trigger buttons only for type 1
        // ranges.
        conditionLayout.setVisibility((mType == 2 && isRange) ? View.VISIBLE : View.GONE);
        triggerLayout.setVisibility((mType == 1 && isRange) ? View.VISIBLE : View.GONE);

        titleTx.setText(title);

        // The layout tags carry the trigger code: 0 for up, 1 for down, 2 for the big button, 3
        // for the small one. The defaults are 0 and 2, and discrete lists, where neither row
        // shows, get 4.
        triggerLayout.setTag(isRange ? 0 : 4);
        conditionLayout.setTag(isRange ? 2 : 4);
        conditionBigBt.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                conditionLayout.setTag(2);
                conditionBigBt.setTextColor(getResources().getColor(R.color.bl_blue_color));
                conditionLatterBt.setTextColor(getResources().getColor(R.color.bl_black_color));
            }

        });
        conditionLatterBt.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                conditionLayout.setTag(3);
                conditionBigBt.setTextColor(getResources().getColor(R.color.bl_black_color));
                conditionLatterBt.setTextColor(getResources().getColor(R.color.bl_blue_color));
            }
        });
        trigUpBt.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                triggerLayout.setTag(0);
                trigUpBt.setTextColor(getResources().getColor(R.color.bl_blue_color));
                trigDownBt.setTextColor(getResources().getColor(R.color.bl_black_color));
            }
        });
        trigDownBt.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                triggerLayout.setTag(1);
                trigUpBt.setTextColor(getResources().getColor(R.color.bl_black_color));
                trigDownBt.setTextColor(getResources().getColor(R.color.bl_blue_color));
            }
        });

        list.setAdapter(new AlertAdapter(this, obj));

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                    long arg3) {
                // Type 2 reads the condition code; every other type reads the trigger layout. So
                // type 0 gets 0 for ranges and 4 for lists.
                int trigger = (int) ((mType == 2 ? conditionLayout : triggerLayout).getTag());
                itemClickListener.clickItem(index, trigger);
                dialog.dismiss();
                list.requestFocus();
            }
        });

        TextView cancelText = (TextView) contentView.findViewById(R.id.cancel_text);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        dialog.show();

        // The window attributes are changed after show(). Gravity.BOTTOM anchors the dialog at the
        // bottom of the screen.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        // Ranges and lists of more than four items get a fixed 300dp height; shorter lists keep
        // their natural height. The cast is reached only for a String[], the one other argument
        // type passed here.
        if(obj instanceof ContinuityTypeInfo || ((String[]) obj).length > 4){
            lp.height = BLCommonUtils.dip2px(this, 300);
        }

        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    /**
     * Feeds the dialog's list either from fixed labels or from a computed range, with the row
     * count worked out once in the constructor.
     */
    private class AlertAdapter extends BaseAdapter{
        private String[] items;
        private ContinuityTypeInfo continuityTypeInfo;
        private int count;

        public AlertAdapter(Context c, Object obj) {
            if(obj instanceof ContinuityTypeInfo){
                continuityTypeInfo = (ContinuityTypeInfo) obj;
                // The maximum itself is listed. For example, min 0, max 100 and step 10 give
                // 11 rows, 0 through 100.
                count = (continuityTypeInfo.max - continuityTypeInfo.min)/continuityTypeInfo.step + 1;
            } else {
                items = (String[]) obj;
                count = items.length;
            }
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }
        @Override
        public String getItem(int position) {
            // Range rows are computed as min + position * step, divided by multiple when it is not
            // 1. Example: min 10, step 5, multiple 10 and position 2 give 20 / 10, which is "2.0".
            if(items != null){
                return items[position];
            } else if(continuityTypeInfo != null){

                if(continuityTypeInfo.multiple == 1){
                    return String.valueOf((continuityTypeInfo.min + (position*continuityTypeInfo.step)));
                } else {
                    return String.valueOf((float)(continuityTypeInfo.min + (position*continuityTypeInfo.step))/continuityTypeInfo.multiple);
                }
            }
            return null;
        }
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled row views keep their ViewHolder in the tag, so findViewById runs only when
            // a row is first inflated.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(LinkDevParamSelectActivity.this,
                        R.layout.bl_dialog_listview_item_layout, null);
                holder.text = (TextView) view.findViewById(R.id.popup_text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.text.setText(getItem(position));
            return view;
        }
        class ViewHolder {
            TextView text;
        }
    }

    /**
     * Holds a format-2 range: min and max are inclusive bounds, step is the distance between rows,
     * and multiple is the divisor applied only when a value is displayed.
     */
    private class ContinuityTypeInfo {

        public int min;

        public int max;

        public int step;

        public int multiple;

    }

}
