/*
 * Shows the IR code source, the brand and model, and the IR id of a device passed in the launching
 * intent, and copies those shown values to the clipboard as JSON. onCreate inflates the layout,
 * then initData reads the IRDeviceInfo extra, initView fills the three item views from it, and
 * setListener wires the copy button. initView reads mDeviceInfo, so initData must run before it.
 * The copy action reads the values back from the item views, not from mDeviceInfo, so it copies
 * exactly what the page shows.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class IrDeviceInfoActivity extends TitleActivity {

    @BLViewInject(id = R.id.siv_device_ir_source, textKey = R.string.common_device_info_ir_source)
    public BLSingleItemView mSivDeviceIrSource;

    @BLViewInject(id = R.id.siv_device_brand_model, textKey = R.string.common_device_info_brand_model)
    public BLSingleItemView mSivDeviceBrandModel;

    @BLViewInject(id = R.id.siv_device_ir_id, textKey = R.string.common_device_info_ir_id)
    public BLSingleItemView mSivDeviceIrId;

    @BLViewInject(id = R.id.fl_device_info_copy)
    public FrameLayout mSivDeviceCopy;

    @BLViewInject(id = R.id.tv_device_info_copy, textKey = R.string.common_device_property_info_button_copy_all_information )
    public TextView mTVDeviceCopy;

    @BLViewInject(id = R.id.tv_appinfo_tips, textKey = R.string.common_me_about_appinfo_tips)
    public TextView mTvDeviceTips;
    
/**
 * Set only by initData from the "INTENT_DEVICE_INFO" extra, which IrDeviceLinkActivity supplies,
 * and read by initView.
 */
public IRDeviceInfo  mDeviceInfo;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_device_infomation);

        setTitle(BLMultiResourceFactory.text(R.string.common_device_property_device_info));

        setBackBlackVisible();

        // Must stay before initView, which reads the fields of the device info loaded here.
        initData();

        initView();

        setListener();


    }
    private void initData() {
        mDeviceInfo = (IRDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE_INFO");
    }

    private void initView() {

        // Only these three source values are mapped to localized labels; any other value leaves
        // the source row without a value.
        if (mDeviceInfo.getIrSource().equals("BroadLink")) {
            mSivDeviceIrSource.setValue(BLMultiResourceFactory.text(R.string.common_ir_official_library));
        }else if (mDeviceInfo.getIrSource().equals("UserShared")) {
            mSivDeviceIrSource.setValue(BLMultiResourceFactory.text(R.string.common_ir_user_library));
        }else if (mDeviceInfo.getIrSource().equals("MyShared")) {
            mSivDeviceIrSource.setValue(BLMultiResourceFactory.text(R.string.common_ir_me));
        }
        StringBuilder builder =  new StringBuilder();
        if (!TextUtils.isEmpty(mDeviceInfo.getBrand())) {
            builder.append(mDeviceInfo.getBrand());
        }
        // The space is added only when a brand was appended: brand "Sony" with model "X1" gives
        // "Sony X1", an empty brand gives "X1", and brand "Sony" with an empty model gives "Sony "
        // with a trailing space.
        if (builder.length() >0) {
            builder.append(" ");
        }
        if (!TextUtils.isEmpty(mDeviceInfo.getModel())) {
            builder.append(mDeviceInfo.getModel());
        }
        mSivDeviceBrandModel.setValue(builder.toString());
        mSivDeviceIrId.setValue(mDeviceInfo.getIrId());
    }

    private void setListener() {
        mSivDeviceCopy.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                copyDeviceInfoToKeyboard();
            }
        });
    }

    private void copyDeviceInfoToKeyboard() {
        // Builds a map with keys irSource, brandModel and irId from the displayed values, which
        // fastjson turns into one JSON object string, for example {"brandModel":"Sony X1",...}.
        HashMap<String, String> deviceInfoHashMap = new HashMap<>();
        deviceInfoHashMap.put("irSource",mSivDeviceIrSource.getValue());
        deviceInfoHashMap.put("brandModel",mSivDeviceBrandModel.getValue());
        deviceInfoHashMap.put("irId",mSivDeviceIrId.getValue());
        String deviceInfo = JSON.toJSONString(deviceInfoHashMap);
        ClipboardManager cm = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);
        // Replaces the current clipboard text with the JSON string before the success toast is
        // shown.
        cm.setText(deviceInfo);
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_successful_copy));
    }
}
