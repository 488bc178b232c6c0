/*
 * Builds the device choice for a one-key scene and turns it into scene commands. buildSelectList
 * makes a flat list where each room's title row (no did) comes before that room's matching
 * devices. clickItem and refreshTitle keep a room's title checked exactly when all its devices
 * are. buildSceneItems then reads the checked device rows and writes one "pwr" command for each.
 * The row list is shared state: the view shows it, and clickItem changes it in place.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.ConstantsMain;
import cn.com.broadlink.unify.app.scene.common.SceneDescriptionInfo;
import cn.com.broadlink.unify.app.scene.model.data.SceneOneKeySelectData;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Builds the device choice of a one-key scene (room title rows, each followed by the room's lamps
 * or power devices), keeps the check marks of rooms and devices in step, and turns the checked
 * devices into the scene's commands: one "pwr" command each, with the description's state.
 */
public class SceneOneKeySelectDevPresenter extends IBasePresenter {

    /**
     * These two values match the check status strings of SceneOneKeySelectData, whose default is
     * UNCHECKED.
     */
    public static final String CHECKED = "1";

    public static final String UNCHECKED = "0";

    public BLEndpointDataManager mEndpointDataManager;

    public BLRoomDataManager mRoomDataManager;

    @Inject
    public SceneOneKeySelectDevPresenter(BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager) {
        mEndpointDataManager = endpointDataManager;
        mRoomDataManager = roomDataManager;
    }

    private boolean isLamp(BLEndpointInfo endpointInfo) {
        BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(endpointInfo.getProductId());
        // A device without a product profile is never treated as a lamp.
        if (profileInfo == null) {
            return false;
        }
        String category = EndpointProfileTools.getDevCategory(profileInfo.getSrvs());
        // A lamp needs a non-empty category from its services that appears in
        // ConstantsMain.LAMPSRVS, and a device type flag other than 2.
        return !TextUtils.isEmpty(category) && Arrays.asList(ConstantsMain.LAMPSRVS).contains(category)
                && endpointInfo.getDevicetypeFlag() != 2;
    }

    private boolean isMatch(BLEndpointInfo endpointInfo, SceneDescriptionInfo descriptionInfo) {
        // Only the lamp type is tested; every other device type, null included, falls back to the
        // power switch test.
        if (SceneDescriptionInfo.DEV_TYPE_LAMP.equals(descriptionInfo.getDevType())) {
            return isLamp(endpointInfo);
        }
        return SceneListPwrDevPresenter.isSupportPwr(endpointInfo);
    }

    /**
     * The rows to choose from. Devices of the given commands are checked; with no commands yet
     * every device is checked. A room is checked when all its devices are.
     */
    public List<SceneOneKeySelectData> buildSelectList(SceneDescriptionInfo descriptionInfo, List<SceneDevItemInfo> itemList) {
        // Endpoint ids of the scene's current commands; it stays empty when itemList is null or
        // empty.
        List<String> chosen = new ArrayList<>();
        if (itemList != null) {
            for (SceneDevItemInfo itemInfo : itemList) {
                chosen.add(itemInfo.getEndpointId());
            }
        }
        List<BLEndpointInfo> cacheList = mEndpointDataManager.endpointCacheList();
        List<SceneOneKeySelectData> dataList = new ArrayList<>();
        // Rooms follow the room cache's order. A device whose room id matches no cached room never
        // gets a row.
        for (BLRoomInfo roomInfo : mRoomDataManager.roomCacheList()) {
            List<SceneOneKeySelectData> devRows = new ArrayList<>();
            if (cacheList != null) {
                for (BLEndpointInfo endpointInfo : cacheList) {
                    if (TextUtils.equals(roomInfo.getRoomid(), endpointInfo.getRoomId()) && isMatch(endpointInfo, descriptionInfo)) {
                        SceneOneKeySelectData row = new SceneOneKeySelectData();
                        row.setRoomId(roomInfo.getRoomid());
                        row.setDid(endpointInfo.getEndpointId());
                        // Example: a room with lamps d1 and d2 and chosen = [d1] gives d1 checked
                        // and d2 unchecked. With chosen empty, both are checked.
                        row.setCheckStatus(chosen.isEmpty() || chosen.contains(endpointInfo.getEndpointId()) ? CHECKED : UNCHECKED);
                        devRows.add(row);
                    }
                }
            }
            // A room without matching devices gets no title row. The title row is added before its
            // devices so refreshTitle can find it and set its status.
            if (!devRows.isEmpty()) {
                SceneOneKeySelectData title = new SceneOneKeySelectData();
                title.setRoomId(roomInfo.getRoomid());
                dataList.add(title);
                dataList.addAll(devRows);
                refreshTitle(dataList, roomInfo.getRoomid());
            }
        }
        return dataList;
    }

    /**
     * A room row checks or unchecks all its devices; a device row toggles the device and then its
     * room row follows.
     */
    public void clickItem(List<SceneOneKeySelectData> dataList, int position) {
        // Callers should pass a position inside the list; the status is flipped from the row's
        // current value.
        SceneOneKeySelectData data = dataList.get(position);
        String status = CHECKED.equals(data.getCheckStatus()) ? UNCHECKED : CHECKED;
        // A title row sets itself and every device of its room to the flipped status. For example,
        // a checked title unchecks the whole room.
        if (data.getDid() == null) {
            for (SceneOneKeySelectData row : dataList) {
                if (TextUtils.equals(row.getRoomId(), data.getRoomId())) {
                    row.setCheckStatus(status);
                }
            }
        } else {
            data.setCheckStatus(status);
            // After a device changes, its room's title is checked again: it is checked only if
            // every device in that room is now checked.
            refreshTitle(dataList, data.getRoomId());
        }
    }

    private void refreshTitle(List<SceneOneKeySelectData> dataList, String roomId) {
        SceneOneKeySelectData title = null;
        boolean allChecked = true;
        // The whole list is scanned and rows are matched by room id. The last title row found for
        // that room is the one updated.
        for (SceneOneKeySelectData row : dataList) {
            if (TextUtils.equals(row.getRoomId(), roomId)) {
                if (row.getDid() == null) {
                    title = row;
                } else if (!CHECKED.equals(row.getCheckStatus())) {
                    allChecked = false;
                }
            }
        }
        if (title != null) {
            // If the room has no device rows, allChecked stays true and the title is checked.
            title.setCheckStatus(allChecked ? CHECKED : UNCHECKED);
        }
    }

    /**
     * One command per checked device, in the order shown: "pwr" set to the description's state.
     */
    public ArrayList<SceneDevItemInfo> buildSceneItems(List<SceneOneKeySelectData> dataList, SceneDescriptionInfo descriptionInfo) {
        ArrayList<SceneDevItemInfo> itemList = new ArrayList<>();
        for (SceneOneKeySelectData row : dataList) {
            // Title rows and unchecked devices produce no command.
            if (row.getDid() == null || !CHECKED.equals(row.getCheckStatus())) {
                continue;
            }
            BLEndpointInfo endpointInfo = mEndpointDataManager.endpointInfo(row.getDid());
            // A device no longer in the cache is skipped without a command.
            if (endpointInfo == null) {
                continue;
            }
            BLStdData stdData = new BLStdData();
            // The params and vals lists run in parallel: the param "pwr" gets one list that holds
            // a single value.
            stdData.getParams().add(SceneListPwrDevPresenter.PARAM_PWR);
            BLStdData.Value<Integer> value = new BLStdData.Value<>();
            // The value is the description's state, for example 1 for the "on" kinds and 0 for the
            // "off" kinds.
            value.setVal(descriptionInfo.getPwr());
            ArrayList<BLStdData.Value> vals = new ArrayList<>();
            vals.add(value);
            stdData.getVals().add(vals);
            ArrayList<BLStdData> cmdParamList = new ArrayList<>();
            cmdParamList.add(stdData);

            BLSceneContentInfo contentInfo = new BLSceneContentInfo();
            // The command's name reads "on" only when pwr is 1; any other value gives the "off"
            // text.
            contentInfo.setName(BLMultiResourceFactory.text(descriptionInfo.getPwr() == 1 ? R.string.common_main_on : R.string.common_main_off));
            contentInfo.setCmdParamList(cmdParamList);

            SceneDevItemInfo itemInfo = new SceneDevItemInfo();
            itemInfo.setEndpointId(endpointInfo.getEndpointId());
            itemInfo.setGatewayId(endpointInfo.getGatewayId());
            // The order comes from the number of items added so far, so it counts 0, 1, 2 without
            // gaps even when rows are skipped.
            itemInfo.setOrder(itemList.size());
            // The content is stored as a fastjson string of the name and command list.
            itemInfo.setContent(JSON.toJSONString(contentInfo));
            itemList.add(itemInfo);
        }
        return itemList;
    }
}
