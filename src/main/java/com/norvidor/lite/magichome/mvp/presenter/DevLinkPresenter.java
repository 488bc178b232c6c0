/*
 * Opens the right page for picking a device's parameters or commands when building scenes and
 * linkages. The device is resolved from the module through DeviceManager; listed module types and
 * devices without a profile launch nothing. Scene-execute requests for a product with a local
 * scene HTML file go to the H5 page with a scene query; all others go to the native parameter
 * page.
 */
package com.norvidor.lite.magichome.mvp.presenter;

import android.content.Context;
import android.content.Intent;

import com.norvidor.lite.magichome.activity.DeviceH5Activity;
import com.norvidor.lite.magichome.activity.scene.LinkDevParamSelectActivity;
import com.norvidor.lite.magichome.common.app.AppDirectories;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.ProfileManager;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.mvp.model.DevLinkModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DevLinkPresenter implements DevLinkModel {

    // 0-发送指令，执行场景；1-联动触发设备；2-联动条件设备
    public static final int TYPE_SELECT_SCENE_EXECUTE_DEV = 0;
    public static final int TYPE_LINKAGE_TRIGGER_DEV = 1;
    public static final int TYPE_LINKAGE_CONDITION_DEV = 2;

    private Map<String, BLRoomInfo> mRoomMap = new HashMap<String, BLRoomInfo>();

    @Override
    public BLRoomInfo queryDevRoom(String devId) {
        // Returns null when no room is stored for the device id.
        return mRoomMap.get(devId);
    }

	@Override
	public void toLinkDevParamSelectActivity(Context ctx, BLModuleInfo module, String intentAction){
		// Type 0 is TYPE_SELECT_SCENE_EXECUTE_DEV, so this overload may open the H5 scene page.
		toLinkDevParamSelectActivity(ctx,module,intentAction,0);
	}

    @Override
    public void toLinkDevParamSelectActivity(Context ctx, BLModuleInfo module, String intentAction, int type) {
        DeviceManager dm = DeviceManager.getInstance(ctx.getApplicationContext());
        BLDeviceInfo device = dm.queryDeviceInfo(module);
        // No launch and no feedback when the module has no matching device.
        if (device == null) {
            return;
        }
        Intent mNewIntent = new Intent();
        mNewIntent.putExtra("INTENT_ACTION", intentAction);
        mNewIntent.putExtra("INTENT_DEVICE", device);
        mNewIntent.putExtra("INTENT_MODEL", module);
        mNewIntent.putExtra("INTENT_TYPE", type);

        // 以下设备类型不进入参数选择页面
        boolean isStart = true;
        // Module types 10 to 12 and 14 to 26 never open a page, even when the device has a
        // profile.
        if (module.getType() == 11 || module.getType() == 24
                || module.getType() == 10 || module.getType() == 12
                || module.getType() == 25 || module.getType() == 26
                || module.getType() == 14 || module.getType() == 18
                || module.getType() == 22 || module.getType() == 19
                || module.getType() == 21 || module.getType() == 15
                || module.getType() == 16 || module.getType() == 17
                || module.getType() == 20 || module.getType() == 23) {
            isStart = false;
        } else if (ProfileManager.getProfile(device.getPid()) != null) {
            if (selectSelectCmdAndExitSceneHtml(type, device.getPid())) {
                //若是发送指令 且据协议定义 有场景选择页面的 则使用H5 进入指令选择
                mNewIntent.putExtra("INTENT_PARAM", "?type=scene");
                mNewIntent.setClass(ctx, DeviceH5Activity.class);
            } else {
                mNewIntent.setClass(ctx, LinkDevParamSelectActivity.class);
            }

        } else {
            isStart = false;
        }
        if (isStart) {
            ctx.startActivity(mNewIntent);
        }
    }

    /**
     * True only for type 0 with a non-null scene HTML path that exists on disk; types 1 and 2
     * always use the native page.
     */
    private boolean selectSelectCmdAndExitSceneHtml(int type, String pid) {
        if (type == TYPE_SELECT_SCENE_EXECUTE_DEV) {
            String path = AppDirectories.getSceneHtmlPath(pid);
            if (path == null || !new File(path).exists()) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

}
