/*
 * Picks lamp endpoints out of the cached endpoint list and derives two things from them for the
 * home scene screen: the rooms that hold at least one lamp, and whether "all lamps on" and "all
 * lamps off" scene entries should be offered. Both public methods start from the private filter,
 * which reads the endpoint cache afresh on each call, and room records are looked up through the
 * room data manager. No state is kept between calls apart from the two injected managers.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.text.TextUtils;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.ConstantsMain;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeScenePresenter extends IBasePresenter {

    /**
     * Source of the endpoint cache that every lamp query filters.
     */
    public BLEndpointDataManager mEndpointDataManager;
    /**
     * Resolves an endpoint's room id to a room record.
     */
    public BLRoomDataManager     mRoomDataManger;

    /**
     * Instantiates a new Home scene presenter.
     *
     * @param endpointDataManager the endpoint data manager
     * @param roomDataManger      the room data manger
     */
    public HomeScenePresenter(BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManger) {
        mEndpointDataManager = endpointDataManager;
        mRoomDataManger = roomDataManger;
    }

    /**
     * Keeps an endpoint only when its product profile is found, the category taken from the
     * profile's services is non-empty and listed in ConstantsMain.LAMPSRVS, and its device type
     * flag is not 2; a null cache yields an empty list, never null.
     */
    private List<BLEndpointInfo> getLampEndpointInfos() {
        List<String> srvList = Arrays.asList(ConstantsMain.LAMPSRVS);
        List<BLEndpointInfo> endpointCacheList = mEndpointDataManager.endpointCacheList();
        List<BLEndpointInfo> infoList = new ArrayList<>();
        if (endpointCacheList != null) {
            for (BLEndpointInfo endpointInfo : endpointCacheList) {
                BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(endpointInfo.getProductId());
                if (profileInfo != null) {
                    String deviceType = EndpointProfileTools.getDevCategory(profileInfo.getSrvs());
                    if (!TextUtils.isEmpty(deviceType) && srvList.contains(deviceType) && endpointInfo
                            .getDevicetypeFlag() != 2) {
                        infoList.add(endpointInfo);
                    }
                }
            }
        }
        return infoList;
    }

    /**
     * 所有有灯的房间信息
     *
     * @return 所有有灯的房间信息 room infos
     */
    public List<BLRoomInfo> getLampRoomInfos() {
        List<BLRoomInfo> roomInfos = new ArrayList<>();
        List<String> idsArray = new ArrayList<>();
        List<BLEndpointInfo> lampInfos = getLampEndpointInfos();
        // Walks the lamps in cache order, and idsArray removes duplicate room ids, so two lamps in
        // one room add that room once; a lamp whose room is not found is skipped.
        for (BLEndpointInfo endpointInfo : lampInfos) {
            BLRoomInfo roomInfo = mRoomDataManger.roomInfo(endpointInfo.getRoomId());
            if (roomInfo != null && !idsArray.contains(roomInfo.getRoomid())) {
                roomInfos.add(roomInfo);
                idsArray.add(roomInfo.getRoomid());
            }
        }
        // A synthetic entry is always put at index 0, so the result is never empty; e.g. lamps in
        // rooms A, A and B give [all rooms, A, B], and no lamps give [all rooms].
        BLRoomInfo allRoomInfo = new BLRoomInfo();
        allRoomInfo.setName(BLMultiResourceFactory.text(R.string.common_roomset_all_rooms));
        allRoomInfo.setRoomid("ID_ALL_DEVICE");
        roomInfos.add(0, allRoomInfo);
        return roomInfos;
    }

    /**
     * 是否需要添加所有灯打开，所有灯关闭的场景创建入口
     */
    public boolean isNeedAddLampOnAndOff() {
        Map<String, List<BLEndpointInfo>> addRoomLights = new HashMap<>();
        List<BLEndpointInfo> lampInfos = getLampEndpointInfos();
        // Below four lamps the grouping is skipped and the map stays empty, so the size check that
        // follows returns false.
        int srvists = 4;
        if (lampInfos.size() >= srvists) {
            // 不够四个灯就直接隐藏
            for (BLEndpointInfo blEndpointInfo : lampInfos) {
                // Groups lamps by room id; a null room id is a valid HashMap key, so lamps without
                // a room form one group of their own.
                List<BLEndpointInfo> infoLists = addRoomLights.get(blEndpointInfo.getRoomId());
                if (infoLists == null) {
                    infoLists = new ArrayList<>();
                }
                infoLists.add(blEndpointInfo);
                addRoomLights.put(blEndpointInfo.getRoomId(), infoLists);
            }
        }
        if (addRoomLights.size() < 2) {
            // 不够2个房间就直接隐藏
            return false;
        }

        int count = 0;
        // Counts rooms that hold two or more lamps and returns as soon as the second one is found;
        // e.g. rooms A:3 and B:2 give true, while A:4 and B:1 give false even though there are
        // five lamps.
        for (Map.Entry<String, List<BLEndpointInfo>> next : addRoomLights.entrySet()) {
            if (next.getValue().size() >= 2) {
                count++;
                int roomCount = 2;
                if (count >= roomCount) {
                    // 2个房间每个灯大于等于2个的才可以显示
                    return true;
                }
            }
        }
        return false;
    }
}
