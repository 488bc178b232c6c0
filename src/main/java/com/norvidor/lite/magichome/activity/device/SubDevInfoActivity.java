/*
 * Shows a sub-device's parent name and its own formatted sub-device id. The device and module come
 * from intent extras. The parent's modules are looked up by the device's pdid and the module's
 * family, and the name is taken from the first one with an empty sub-device id.
 */
package com.norvidor.lite.magichome.activity.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;

import java.util.List;

/**
 * 子设备信息页面
 */
public class SubDevInfoActivity extends TitleActivity {
    private BLDeviceInfo deviceInfo;
    private BLModuleInfo moduleInfo;
    private TextView nameView;
    private TextView didView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_dev_info_layout);
        showBlackBackButton();
        setTitle(R.string.str_device_type);
        deviceInfo = (BLDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE");
        moduleInfo = (BLModuleInfo) getIntent().getSerializableExtra("INTENT_MODEL");
        // Views must be found before initView fills them.
        findView();
        initView();
    }

    /**
     * 初始化子设备信息
     */
    private void initView() {
        try {
            BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getHelper());
            // The lookup uses pdid, not did, and is limited to the family of the passed module.
            List<BLModuleInfo> moduleInfos = moduleInfoDao.queryModuleInfoByDeviceId(deviceInfo.getPdid(), moduleInfo.getFamilyId());
            // 主设备模块的子设备 ID 为空
            if (moduleInfos != null) {
                for (int i = 0; i < moduleInfos.size(); i++) {
                    if (TextUtils.isEmpty(moduleInfos.get(i).getSubDevId())) {
                        BLModuleInfo parentModuleInfo = moduleInfos.get(i);
                        nameView.setText(parentModuleInfo.getName());
                        // Stops at the first match; if none is found, the name view keeps its
                        // layout text.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        didView.setText(CommonUtils.formatDeviceId(moduleInfo.getSubDevId()));
    }

    private void findView() {
        nameView = (TextView) findViewById(R.id.str_device_type);
        didView = (TextView) findViewById(R.id.str_device_id);
    }
}
