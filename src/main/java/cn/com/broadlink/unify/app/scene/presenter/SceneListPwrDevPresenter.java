/*
 * Finds the cached devices whose product profile offers a "pwr" interface and groups them by room
 * for the view. isSupportPwr is static because the one-key selection presenter reuses it to pick
 * power devices. Devices are first filtered, then matched to rooms in the room cache's order, and
 * only non-empty rooms become groups.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import android.text.TextUtils;

import cn.com.broadlink.unify.app.scene.model.data.BLGroupList;
import cn.com.broadlink.unify.app.scene.view.ISceneListPwrDevMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the family's devices that have a power switch ("pwr" in their product profile), grouped
 * by room in the rooms' order; rooms without such a device are left out.
 */
public class SceneListPwrDevPresenter extends IBasePresenter<ISceneListPwrDevMvpView> {

    /**
     * Interface key looked up in each sub-unit's interface map, and also the parameter name the
     * one-key presenter writes into its commands.
     */
    public static final String PARAM_PWR = "pwr";

    public BLEndpointDataManager mEndpointDataManager;

    public BLRoomDataManager mRoomDataManager;

    @Inject
    public SceneListPwrDevPresenter(BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager) {
        mEndpointDataManager = endpointDataManager;
        mRoomDataManager = roomDataManager;
    }

    /**
     * True when one of the product's sub-units offers the "pwr" interface.
     */
    public static boolean isSupportPwr(BLEndpointInfo endpointInfo) {
        // The profile comes from the product id, so all devices of one product get the same
        // answer.
        BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(endpointInfo.getProductId());
        // A missing profile or sub-unit list means no power switch, so the method returns false.
        if (profileInfo != null && profileInfo.getSuids() != null) {
            for (BLProductProfileInfo.SuidInfo suidInfo : profileInfo.getSuids()) {
                // Only the key is checked; a "pwr" entry with any value counts.
                if (suidInfo.intfs != null && suidInfo.intfs.containsKey(PARAM_PWR)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void loadAllDevSupportPwr() {
        List<BLEndpointInfo> pwrList = new ArrayList<>();
        // A null cache is treated like an empty one, leaving every room without devices.
        List<BLEndpointInfo> cacheList = mEndpointDataManager.endpointCacheList();
        if (cacheList != null) {
            for (BLEndpointInfo endpointInfo : cacheList) {
                if (isSupportPwr(endpointInfo)) {
                    pwrList.add(endpointInfo);
                }
            }
        }

        List<BLGroupList<BLEndpointInfo>> groupList = new ArrayList<>();
        // Each room scans the whole filtered list, so the work grows with rooms times devices. A
        // device whose room id matches no cached room is left out of every group.
        for (BLRoomInfo roomInfo : mRoomDataManager.roomCacheList()) {
            List<BLEndpointInfo> roomDevs = new ArrayList<>();
            for (BLEndpointInfo endpointInfo : pwrList) {
                if (TextUtils.equals(roomInfo.getRoomid(), endpointInfo.getRoomId())) {
                    roomDevs.add(endpointInfo);
                }
            }
            // Example: rooms A and B where only A has a power device give one group, titled with
            // A's name.
            if (!roomDevs.isEmpty()) {
                groupList.add(new BLGroupList<>(roomInfo.getName(), roomDevs));
            }
        }

        if (isViewAttached()) {
            getMvpView().refreshData(groupList);
        }
    }
}
