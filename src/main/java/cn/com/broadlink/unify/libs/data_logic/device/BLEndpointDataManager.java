/*
 * Keeps a local endpoint database in step with the server and the device SDK. Each write method
 * calls EndpointServiceAPI or the share service, and a concatMap step updates DBEndpointHelper and
 * the SDK's device init list only when the returned result reports success. It then re-emits that
 * same result to the subscriber. Read methods query the database directly, mostly scoped by the
 * family id cached in BLFamilyCacheHelper at call time. The full list sync deletes a family's rows
 * before inserting the server's list, and the whitelist helper rewrites a host device's private
 * data using a token built from its did, key and id.
 */
package cn.com.broadlink.unify.libs.data_logic.device;

import android.text.TextUtils;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;
import cn.com.broadlink.tool.libs.common.tools.BLEncryptUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.pay.PayVoiceBroadcastServicer;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLGetwayEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.service.IShareDeviceService;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataEndpointList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataGetQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataGetVirtualId;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataShareDeviceList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataShareUserList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataWhiteList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamAddShare;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamDelShare;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamGetEndpointInfoListByQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamGetQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamQueryEndpointList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamQuitShare;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamShareUserList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.QueryDevicePrivateDataResult;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ResultGetEndpointInfoListByQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetProductListResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductList;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Endpoint(设备) 数据管理器
 */
public class BLEndpointDataManager {

    /**
     * Remote endpoint API supplied by the caller. It serves the endpoint list, add, modify,
     * delete, virtual id and device private-data calls; the sharing methods use a newly created
     * IShareDeviceService for each call instead.
     */
    public final EndpointServiceAPI          mEndpointServiceAPI;
    /**
     * Local endpoint store built over AppDBHelper. The Rx success steps write to it and the cache
     * getters read it directly, so its contents reflect the last server calls that succeeded.
     */
    public final DBEndpointHelper            mEndpointDBHelper;

    public BLEndpointDataManager(EndpointServiceAPI endpointServiceAPI) {
        mEndpointServiceAPI = endpointServiceAPI;
        mEndpointDBHelper = new DBEndpointHelper(AppDBHelper.class);
    }

    /**
     * 生成访问设备私有数据的token: 4字节id + 16字节(key 异或 md5(did))
     */
    private String getToken(String did, String key, int id) {
        // The did's bytes are hashed to 16 bytes, which are XORed with the key below. The key
        // therefore has to supply at least 16 bytes, or indexing keyBytes fails.
        byte[] didMd5 = BLEncryptUtils.md5(BLConvertUtils.hexStr2Bytes(did));
        byte[] keyBytes = BLConvertUtils.hexStr2Bytes(key);
        // The id's decimal text goes through hexStr2Bytes. For id 5, format gives "05", and for id
        // 12 it gives "12". The resulting bytes fill the front of the 4-byte id field, and the
        // remaining bytes stay zero.
        byte[] idHexBytes = BLConvertUtils.hexStr2Bytes(String.format("%02d", id));
        byte[] idBytes = new byte[4];
        for (int i = 0; i < idHexBytes.length; i++) {
            idBytes[i] = idHexBytes[i];
        }
        // Token layout is bytes 0-3 for the id field and bytes 4-19 for key XOR md5(did), so the
        // returned hex string is 40 characters long.
        byte[] token = new byte[20];
        for (int i = 0; i < 4; i++) {
            token[i] = idBytes[i];
        }
        // Index i-4 aligns token bytes 4..19 with key and digest bytes 0..15.
        for (int i = 4; i < 20; i++) {
            token[i] = (byte) (keyBytes[i - 4] ^ didMd5[i - 4]);
        }
        return BLConvertUtils.bytes2HexStr(token);
    }

    /**
     * 获取设备信息(localhostDevice)信息
     */
    public List<BLEndpointInfo> endpointCacheList(String familyId) {
        // Reads only the database, with no network call, so the list can lag the server until
        // endpointList syncs this family again.
        return mEndpointDBHelper.endpointInfoListForFamily(familyId);
    }

    /**
     * 获取当前家庭下，所有设备信息(localhostDevice)列表
     */
    public List<BLEndpointInfo> endpointCacheList() {
        // The current family id is read at each call, so the results follow family switches
        // without re-creating this manager.
        return endpointCacheList(BLFamilyCacheHelper.curtFamilyID());
    }

    /**
     * 获取设备信息(localhostDevice)信息, 根据房间id
     */
    public List<BLEndpointInfo> endpointCacheListByRoom(String roomId){
        // Filters by room id alone; no family id is passed to the query.
        return mEndpointDBHelper.endpointInfoListForRoom(roomId);
    }

    /**
     * 获取当前家庭下，根据pid获取在本家庭中设备信息(localhostDevice)列表
     */
    public List<BLEndpointInfo> endpointCacheListForPid(String pid) {
        // Scopes the pid lookup to the current family, so matching devices in other families are
        // not returned.
        return mEndpointDBHelper.endpointInfoListForPid(BLFamilyCacheHelper.curtFamilyID(), pid);
    }

    /**
     * 获取设备信息(localhostDevice)信息
     */
    public BLEndpointInfo endpointInfo(String endpointId) {
        // May return null for an id that is not cached; endpointListForGeteway and deleteEndpoint
        // both check for that.
        return mEndpointDBHelper.endpointInfo(endpointId);
    }

    /**
     * 获取子设备列表信息
     */
    public List<BLEndpointInfo> endpointListForGeteway(String getewayId) {
        //查询家庭id
        BLEndpointInfo info = mEndpointDBHelper.endpointInfo(getewayId);
        // The family id for the sub-device query comes from the gateway's own row, so an uncached
        // gateway yields an empty list rather than null.
        List<BLEndpointInfo> list;
        if (info != null){
            list = mEndpointDBHelper.endpointInfoListForGeteway(getewayId, info.getFamilyId());
        }else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 将设备添加到指定设备私有数据中的白名单
     */
    public Observable<BaseResult> addDeviceWhiteList(String hostDid, final String did, final String pid) {
        //从SDK已添加设备中查找白名单所属设备
        BLDNADevice hostDevice = null;
        // Searches only the SDK's added-device list by did. A host the SDK does not hold falls
        // through to the error Observable at the end.
        for (BLDNADevice e : BLLet.Controller.queryDeviceAddedList()) {
            if (e.getDid().equals(hostDid)) {
                hostDevice = e;
                break;
            }
        }
        if (hostDevice != null) {
            // The token is computed on the calling thread when this method runs, before anyone
            // subscribes.
            final String token = getToken(hostDevice.getDid(), hostDevice.getKey(), hostDevice.getId());
            final BLDNADevice device = hostDevice;
            // The body runs on subscribe and blocks on both the query and the write through
            // blockingSingle, so it has to be subscribed off the main thread.
            return Observable.create(new ObservableOnSubscribe<BaseResult>() {
                @Override
                public void subscribe(ObservableEmitter<BaseResult> emitter) throws Exception {
                    // The existing private data is read first so that the current whitelist
                    // entries are kept when the merged list is written back.
                    QueryDevicePrivateDataResult result = mEndpointServiceAPI.queryDevicePrivateData(device.getDid(), device.getPid(), token).blockingSingle();
                    // A failed query result is emitted unchanged, and nothing is written to the
                    // device.
                    if (result != null && result.isSuccess()) {
                        ArrayList<DataWhiteList.DeviceInfo> whiteList = new ArrayList<>();
                        //1. 读取设备已有的白名单
                        if (result.getData() != null && result.getData().size() > 0) {
                            // Only the first private-data entry and its first data item are read;
                            // any further entries are ignored.
                            QueryDevicePrivateDataResult.DevicePrivateData privateData = result.getData().get(0);
                            if (privateData.getDataList() != null && privateData.getDataList().size() > 0) {
                                QueryDevicePrivateDataResult.DeviceData deviceData = privateData.getDataList().get(0);
                                if (!TextUtils.isEmpty(deviceData.getData())) {
                                    // The stored data is JSON for a DataWhiteList, and an empty
                                    // string skips parsing, leaving the list empty.
                                    DataWhiteList oldWhiteList = JSON.parseObject(deviceData.getData(), DataWhiteList.class);
                                    if (oldWhiteList != null) {
                                        whiteList.addAll(oldWhiteList.getWhitelist());
                                    }
                                }
                            }
                        }
                        //2. 白名单中没有此设备时添加
                        boolean exist = false;
                        // Matching is by did only. An existing entry with the same did is kept as
                        // it is, even if its pid differs, and no duplicate is added.
                        for (DataWhiteList.DeviceInfo e : whiteList) {
                            if (e.getDid().equals(did)) {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist) {
                            DataWhiteList.DeviceInfo info = new DataWhiteList.DeviceInfo();
                            info.setDid(did);
                            info.setPid(pid);
                            info.setDelAfterCfg(1);
                            whiteList.add(info);
                        }
                        //3. 写回设备私有数据
                        DataWhiteList newWhiteList = new DataWhiteList();
                        newWhiteList.setWhitelist(whiteList);
                        // The full list, old entries plus any new one, is written back as one JSON
                        // document. The result of that write becomes the single emitted value.
                        emitter.onNext(mEndpointServiceAPI.addDevicePrivateData(device.getDid(), device.getPid(), token, JSON.toJSONString(newWhiteList)).blockingSingle());
                    } else {
                        emitter.onNext(result);
                    }
                    emitter.onComplete();
                }
            });
        }
        return Observable.error(new IllegalStateException("host device not found"));
    }

    /**
     * 同步设备列表
     */
    public Observable<BaseDataResult<DataEndpointList>> endpointList(boolean showError) {
        // The family comes from BLFamilySwitchHelper.familyInfo(), not the cached family id used
        // by most other methods.
        return endpointList(BLFamilySwitchHelper.familyInfo(), showError);
    }

    /**
     * 同步设备列表，国际版只查询产品列表中的设备
     */
    private Observable<BaseDataResult<DataEndpointList>> supportEndpointList(final BLFamilyInfo familyInfo, final boolean showError){
        // fromCallable runs the blocking service calls below when subscribed and emits their
        // single result.
        return Observable.fromCallable(new Callable<BaseDataResult<DataEndpointList>>() {

            @Override
            public BaseDataResult<DataEndpointList> call() throws Exception {
                ParamQueryEndpointList params = new ParamQueryEndpointList();
                // Only for the package name checked here are pids restricted to the product list.
                // Other builds send params without adding any pid.
                if ("cn.com.broadlink.econtrol.international".equals(BLAppUtils.getApp().getPackageName())) {
                    List<BLProductInfo> infos = ProductDataCacheProvider.getInstance().productList();
                    // The product list is fetched from the server when the cache is not
                    // initialised or is empty, then cached so later syncs reuse it.
                    if (!ProductDataCacheProvider.getInstance().isProductListInit()
                            || infos == null || infos.isEmpty()) {
                        GetProductListResult productListResult = IProductService.Creater
                                .newService(false)
                                .productList(familyInfo.getCountryCode(), new ParamGetProductList())
                                .blockingSingle();
                        // A failed product fetch returns an empty BaseDataResult and no endpoint
                        // query is made. A successful fetch with no list still queries, with no
                        // pids added.
                        if (productListResult != null && productListResult.isSuccess()) {
                            if (productListResult.getProductlist() != null) {
                                ProductDataCacheProvider.getInstance().cacheProductList(productListResult.getProductlist());
                                for (BLProductInfo e : productListResult.getProductlist()) {
                                    params.getPids().add(e.getPid());
                                }
                            }
                            return mEndpointServiceAPI.endpointList(familyInfo.getFamilyId(), params, showError).blockingSingle();
                        } else {
                            //获取产品列表出错
                            return new BaseDataResult<>();
                        }
                    } else {
                        // Cached products supply the pids directly, skipping the product request.
                        for (BLProductInfo e : infos) {
                            params.getPids().add(e.getPid());
                        }
                        return mEndpointServiceAPI.endpointList(familyInfo.getFamilyId(), params, showError).blockingSingle();
                    }
                }
                return mEndpointServiceAPI.endpointList(familyInfo.getFamilyId(), params, showError).blockingSingle();
            }
        });
    }

    /**
     * 同步设备列表
     */
    public Observable<BaseDataResult<DataEndpointList>> endpointList(final BLFamilyInfo familyInfo, final boolean showError) {
        // concatMap waits for the single sync result, updates storage on success, then re-emits
        // the same result object.
        return supportEndpointList(familyInfo, showError).concatMap(new Function<BaseDataResult<DataEndpointList>, ObservableSource<? extends BaseDataResult<DataEndpointList>>>() {
            @Override
            public ObservableSource<? extends BaseDataResult<DataEndpointList>> apply(BaseDataResult<DataEndpointList> dataEndpointListBaseDataResult) {
                String familyId = familyInfo.getFamilyId();
                // On failure the database and SDK are left as they are, and the result still
                // reaches the subscriber.
                if (dataEndpointListBaseDataResult != null && dataEndpointListBaseDataResult.isSuccess()){
                    //成功, 更新数据库
                    //1. 删除此家庭下所有的设备信息
                    mEndpointDBHelper.deleteEndpointInfos(familyId);
                    //2. 重新添加新设备列表信息
                    DataEndpointList dataEndpointList = dataEndpointListBaseDataResult.dataInfo(DataEndpointList.class);
                    List<BLEndpointInfo> endpoints = dataEndpointList.getEndpoints();
                    // Delete-then-insert makes the cache match the server list exactly, so
                    // endpoints removed on the server drop out locally.
                    mEndpointDBHelper.insert(familyId, endpoints);

                    //3. 本地SDK初始化，仅只针对当前家庭进行初始化
                    if (familyId.equals(BLFamilyCacheHelper.curtFamilyID())) {
                        // Syncing a family other than the current one updates only its database
                        // rows, so its devices are not registered with the SDK.
                        BLEndpointSDKHelper.addDevToNetWorkInit(endpoints);
                    }
                }
                return Observable.just(dataEndpointListBaseDataResult);
            }
        });
    }

    /**
     * 添加设备信息
     */
    public Observable<BaseDataResult> addEndpoint(BLEndpointInfo addEndpointParam){
        // Wraps the single endpoint so it follows the batch path, including gateway notification
        // for sub-devices.
        List<BLEndpointInfo> endpointList = new ArrayList<>();
        endpointList.add(addEndpointParam);
        return addEndpointList(endpointList);
    }

    /**
     * 添加设备信息到指定家庭
     */
    public Observable<BaseDataResult> addEndpoint(String familyId, BLEndpointInfo addEndpointParam){
        List<BLEndpointInfo> endpointList = new ArrayList<>();
        endpointList.add(addEndpointParam);
        return addEndpointList(familyId, endpointList);
    }

    /**
     * 批量添加设备信息
     */
    public Observable<BaseDataResult> addEndpointList(List<BLEndpointInfo> endpointList){
        // Targets the family cached at call time.
        return addEndpointList(BLFamilyCacheHelper.curtFamilyID(), endpointList);
    }

    /**
     * 批量添加设备信息
     */
    public Observable<BaseDataResult> addEndpointList(final String familyId, final List<BLEndpointInfo> addEndpointParamList){
        // Local changes run only after the server accepts the batch. On failure the result passes
        // through and nothing local changes.
        return mEndpointServiceAPI.addEndpointList(familyId, addEndpointParamList).concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
            @Override
            public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseDataResult) {
                //成功，则更新数据库
                if (baseDataResult != null && baseDataResult.isSuccess()){
                    //1. 删除本地已存在的非子设备数据
                    for (BLEndpointInfo e: addEndpointParamList) {
                        // Only top-level endpoints, those with an empty gateway id, are deleted
                        // before the insert; rows for sub-devices are not removed first.
                        if (TextUtils.isEmpty(e.getGatewayId())){
                            mEndpointDBHelper.deleteEndpointInfo(e.getEndpointId());
                        }
                    }
                    //2. 重新添加新设备列表信息
                    mEndpointDBHelper.insert(familyId, addEndpointParamList);
                    //3. 本地SDK初始化
                    BLEndpointSDKHelper.addDevToNetWorkInit(addEndpointParamList);
                    //4. 通知网关，同步子设备信息
                    for (BLEndpointInfo ee: addEndpointParamList) {
                        // Sub-devices are also sent to their gateway through subDevModify with
                        // endpoint id, friendly name and type, so the gateway's own record follows
                        // the server.
                        if (!TextUtils.isEmpty(ee.getGatewayId())) {
                            for(int i = 0; i < 3; i++) {
                                BLBaseResult modifyResult = BLLet.Controller.subDevModify(ee.getGatewayId(), ee.getEndpointId(), ee.getFriendlyName(), false, (short) ee.getType());
                                if (modifyResult != null) {
                                    modifyResult.succeed();
                                }
                            }
                        }
                    }
                }
                return Observable.just(baseDataResult);
            }
        });
    }

    /**
     * 修改设备名称
     */
    public Observable<BaseDataResult> modifyEndpointName(final String endointId, final String newName){
        // The cached name changes only after the server confirms; on failure the old name stays in
        // the database.
        return mEndpointServiceAPI.modifyEndpointName(BLFamilyCacheHelper.curtFamilyID(), endointId, newName).concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
            @Override
            public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseDataResult){
                if (baseDataResult != null && baseDataResult.isSuccess()){
                    mEndpointDBHelper.updateEndpointName(endointId, newName);
                }
                return Observable.just(baseDataResult);
            }
        });
    }

    /**
     * 修改设备房间
     */
    public Observable<BaseDataResult> modifyEndpointRoom(final String endointId, final String newRoomId){
        // Same confirm-then-cache pattern; the room is updated by endpoint id only.
        return mEndpointServiceAPI.modifyEndpointRoom(BLFamilyCacheHelper.curtFamilyID(), endointId, newRoomId).concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
            @Override
            public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseDataResult){
                if (baseDataResult != null && baseDataResult.isSuccess()){

                    mEndpointDBHelper.updateEndpointRoom(endointId, newRoomId);
                }
                return Observable.just(baseDataResult);
            }
        });
    }

    /**
     * 修改设备组
     */
    public Observable<BaseDataResult> modifyEndpointGroup(final String endointId, final String vGroup){
        // The group value is stored only after a successful server result.
        return mEndpointServiceAPI.modifyEndpointGroup(BLFamilyCacheHelper.curtFamilyID(), endointId, vGroup).concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
            @Override
            public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseDataResult){
                if (baseDataResult != null && baseDataResult.isSuccess()){

                    mEndpointDBHelper.updateEndpointGroup(endointId, vGroup);
                }
                return Observable.just(baseDataResult);
            }
        });
    }

    /**
     * 修改设备属性信息
     */
    public Observable<BaseDataResult> modifyEndpointAllAttrInfo(final BLEndpointInfo endpointInfo){

        // Sends the whole endpoint object and, on success, overwrites the cached row with it.
        return mEndpointServiceAPI.modifyEndpointAllAttributeInfo(BLFamilyCacheHelper.curtFamilyID(), endpointInfo).concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
            @Override
            public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseDataResult){
                if (baseDataResult != null && baseDataResult.isSuccess()){
                    // For other flag values only the database row is updated, and the SDK list is
                    // not touched.
                    if (endpointInfo.getDevicetypeFlag() == 2){
                        //devicetypeFlag 为 2 时，添加到SDK设备列表中
                        List<BLEndpointInfo> temp = new ArrayList<>();
                        temp.add(endpointInfo);
                        BLEndpointSDKHelper.addDevToNetWorkInit(temp);
                    }
                    mEndpointDBHelper.updateEndpointInfo(endpointInfo);
                }
                return Observable.just(baseDataResult);
            }
        });
    }

    /**
     * 修改设备排列信息
     */
    public Observable<BaseDataResult> modifyEndpointOrder(final List<BLEndpointInfo> endpoints){

        // The new order is stored locally from the same list sent to the server, after the server
        // accepts it.
        return mEndpointServiceAPI.modifyEndpointOrder(BLFamilyCacheHelper.curtFamilyID(), endpoints).concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
            @Override
            public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseDataResult){
                if (baseDataResult != null && baseDataResult.isSuccess()){

                    mEndpointDBHelper.updateEndpointInfosOrder(endpoints);
                }
                return Observable.just(baseDataResult);
            }
        });
    }

    /**
     * 删除设备信息
     */
    public Observable<BaseDataResult> deleteEndpoint(final String endpointId){

        // Runs the local cleanup only after the server confirms the delete; a failed result leaves
        // everything local in place.
        return mEndpointServiceAPI.deleteEndpoint(BLFamilyCacheHelper.curtFamilyID(), endpointId).concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
            @Override
            public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseDataResult){
                if (baseDataResult != null && baseDataResult.isSuccess()){

                    //判断此设备是否为子设备，如果是，先删除子设备
                    BLEndpointInfo endpointInfo = mEndpointDBHelper.endpointInfo(endpointId);
                    // The row is read before deleteEndpointInfo below because the gateway and
                    // family ids come from it. Reading it afterwards would find nothing, and if it
                    // is already missing the gateway and SDK steps are skipped while the remaining
                    // cleanup still runs.
                    if (endpointInfo != null && !TextUtils.isEmpty(endpointInfo.getGatewayId())) {
                        // Up to three attempts, stopping at the first result whose succeed() is
                        // true. The server delete has already happened, so a gateway failure is
                        // not reported to the subscriber.
                        for (int i = 0; i < 3; i++) {
                            //删除子设备信息需要通知，网关，移除子设备
                            BLBaseResult result = BLGetwayEndpointHelper.getInstance().deleteSubDev(endpointInfo.getGatewayId(), endpointId);
                            if (result != null && result.succeed()) {
                                break;
                            }
                        }
                    }
                    //删除设备SDK初始化列表
                    if (endpointInfo != null && TextUtils.isEmpty(endpointInfo.getGatewayId())) {
                        // For a top-level endpoint, its sub-devices, found with this id as their
                        // gateway, are removed from the SDK init list. Their database rows are not
                        // deleted here.
                        BLEndpointSDKHelper.resetDevice(endpointId);
                        //如果此设备为网关，则把此网关下的子设备同时从SDK中清除
                        List<BLEndpointInfo> subInfos = mEndpointDBHelper.endpointInfoListForGeteway(endpointInfo.getEndpointId(), endpointInfo.getFamilyId());
                        if (subInfos != null) {
                            for (BLEndpointInfo e : subInfos) {
                                BLEndpointSDKHelper.removeDevToNetWorkInit(e.getEndpointId());
                            }
                        }
                    }
                    // The database row is removed only after the lookups above that depend on it.
                    mEndpointDBHelper.deleteEndpointInfo(endpointId);

                    //删除设备的初始化列表
                    BLEndpointSDKHelper.removeDevToNetWorkInit(endpointId);
                    //如果删除设备，需要把此设备下的分组设备列表也删除
                    mEndpointDBHelper.deleteGroupDeviceInSideDevice(endpointId);
                    //关闭此设备的语音播报支付
                    PayVoiceBroadcastServicer.getInstance().setPayEnable(BLAppUtils.getApp(), endpointId, false);
                }
                return Observable.just(baseDataResult);
            }
        });
    }


    /**
     * 从服务端获取分享二维码
     */
    public Observable<BaseDataResult<DataGetQrCode>> getQrCode(List<ParamGetQrCode> params){
        // Passes the request straight to the share service with no local caching.
        return IShareDeviceService.Creater.newService(true).getQrCode(params);
    }

    /**
     * 同步分享设备列表并且更新本地数据
     */
    public Observable<BaseDataResult<DataShareDeviceList>> getShareDeviceList(final boolean showError){
        // An empty endpoint id requests the full share list rather than one device's share users.
        ParamShareUserList params = new ParamShareUserList();
        //设备列表时，endpoint字段不需要设置
        params.setEndpointId("");
        return IShareDeviceService.Creater.newService(showError).getShareDeviceList(params).concatMap(new Function<BaseDataResult<DataShareDeviceList>, ObservableSource<? extends BaseDataResult<DataShareDeviceList>>>() {
            @Override
            public ObservableSource<? extends BaseDataResult<DataShareDeviceList>> apply(BaseDataResult<DataShareDeviceList> dataShareDeviceListBaseDataResult) {
                if (dataShareDeviceListBaseDataResult != null && dataShareDeviceListBaseDataResult.isSuccess()){
                    // Only the devices shared to this user by others are collected for SDK
                    // registration.
                    DataShareDeviceList dataShareDeviceList = dataShareDeviceListBaseDataResult.dataInfo(DataShareDeviceList.class);
                    List<DataShareDeviceList.ShareDeviceInfo> infos = dataShareDeviceList.getShareFromOther();
                    List<BLEndpointInfo> endpointInfos = null;
                    if (infos != null && !infos.isEmpty()){
                        endpointInfos = new ArrayList<>();
                        for (DataShareDeviceList.ShareDeviceInfo s : infos) {
                            //收集分享设备信息
                            endpointInfos.add(s.getDevinfo());
                        }
                    }
                    //1.存储分享设备关系映射表
                    mEndpointDBHelper.updateShareEndpointInfo(BLAccountCacheHelper.userInfo().getUserId(), infos);
                    // The share mapping above is written even when infos is null or empty, keyed
                    // by the logged-in user's id. Only the SDK registration needs a non-empty
                    // list.
                    if (endpointInfos!= null && !endpointInfos.isEmpty()) {
                        //2.从接口获取数据后，设备添加到初始化列表
                        BLEndpointSDKHelper.addDevToNetWorkInit(endpointInfos);
                    }
                }
                return Observable.just(dataShareDeviceListBaseDataResult);
            }
        });
    }

    /**
     * 根据二维码获取设备列表数据
     */
    public Observable<ResultGetEndpointInfoListByQrCode> getEndpointInfoListByQrCode(String qrcode){
        ParamGetEndpointInfoListByQrCode params = new ParamGetEndpointInfoListByQrCode();
        params.setQrcode(qrcode);
        // Returns the service call directly; nothing is cached from the result.
        return IShareDeviceService.Creater.newService(true).getEndpointInfoListByQrCode(params);
    }

    /**
     * 获取分享设备列表数据
     */
    public List<ShareEndpointInfo> getShareDeviceList(String shareUserId){
        // Reads share relations from the database only; call getShareDeviceList(boolean) first to
        // refresh them.
        return mEndpointDBHelper.getShareEndpointInfo(shareUserId);
    }

    /**
     * 获取缓存分享设备列表数据
     */
    public List<BLEndpointInfo> getCacheShareDeviceList(String shareUserId){
        // Returns the cached endpoint rows shared for this user id, without a network call.
        return mEndpointDBHelper.getUserShareEndpointInfo(shareUserId);
    }

    /**
     * 新增分享
     */
    public Observable<BaseResult> addShare(String qrcode){
        ParamAddShare params = new ParamAddShare();
        params.setQrcode(qrcode);
        return IShareDeviceService.Creater.newService(true)
                .addShare(params)
                .concatMap(new Function<BaseResult, ObservableSource<? extends BaseResult>>() {
                    @Override
                    public ObservableSource<? extends BaseResult> apply(BaseResult baseResult) {
                        if (baseResult != null && baseResult.isSuccess()) {
                            // On success, chains into a fresh share-list sync with showError true.
                            // The subscriber then receives the sync's result instead of the add
                            // result.
                            return getShareDeviceList(true);
                        }
                        return Observable.just(baseResult);
                    }
                });
    }

    /**
     * 申请虚拟设备信息
     */
    public Observable<BLDNADevice> applyVDeviceInfo(final int devicetypeFlag, final String pid) {
        // Builds an in-memory BLDNADevice from the server-issued endpoint id. Nothing is written
        // to the database or the SDK here.
        return mEndpointServiceAPI.getVirtualid(devicetypeFlag, pid).concatMap(new Function<BaseDataResult<DataGetVirtualId>, ObservableSource<? extends BLDNADevice>>() {
            @Override
            public ObservableSource<? extends BLDNADevice> apply(BaseDataResult<DataGetVirtualId> virtualIdResult) {
                if (virtualIdResult != null && virtualIdResult.isSuccess()) {
                    DataGetVirtualId virtualIdData = virtualIdResult.dataInfo(DataGetVirtualId.class);
                    if (virtualIdData != null) {
                        BLDNADevice device = new BLDNADevice();
                        device.setDid(virtualIdData.getEndpointId());
                        device.setPid(pid);
                        // The MAC is derived from the endpoint id with EndpointUtils.did2mac, and
                        // the type comes from the pid.
                        device.setMac(EndpointUtils.did2mac(virtualIdData.getEndpointId()));
                        device.setKey("00000000000000000000000000000000");
                        device.setType((int) EndpointUtils.pid2type(pid));
                        device.setDeviceFlag(devicetypeFlag);
                        return Observable.just(device);
                    }
                }
                // A failed call and a null payload both end as this error. Subscribers see onError
                // rather than a failed result object.
                return Observable.error(new IllegalStateException("get virtual id failed"));
            }
        });
    }

    /**
     * 删除设备的分享接口
     */
    public Observable<BaseResult> delShare(String endpointId, String gatewayId, String share_to) {
        ParamDelShare params = new ParamDelShare();
        params.setEndpointId(endpointId);
        // The gateway id is left unset when empty, so only sub-device shares carry it.
        if (!TextUtils.isEmpty(gatewayId)) {
            params.setGatewayId(gatewayId);
        }
        List<String> users = new ArrayList<>();
        users.add(share_to);
        // The service takes a list of recipients, but this method always sends exactly one.
        params.setShareTo(users);
        // Local share tables are not changed by this method; a later share-list sync reflects the
        // removal.
        return IShareDeviceService.Creater.newService(true)
                .delShare(params);
    }

    /**
     * 退出分享
     */
    public Observable<BaseResult> quitShare(final String endpointId, final String gatewayId, final String share_from){
        ParamQuitShare params = new ParamQuitShare();
        params.setEndpointId(endpointId);
        // As in delShare, the gateway id is sent only when present.
        if (!TextUtils.isEmpty(gatewayId)){
            params.setGatewayId(gatewayId);
        }
        params.setShareFrom(share_from);
        return IShareDeviceService.Creater.newService(true)
                .quitShare(params).concatMap(new Function<BaseResult, ObservableSource<? extends BaseResult>>() {
                    @Override
                    public ObservableSource<? extends BaseResult> apply(BaseResult baseResult) {
                        // The local mapping is removed by the logged-in user id and endpoint id,
                        // only after the server confirms.
                        if (baseResult != null && baseResult.isSuccess()) {
                            //如果退出分享成功，则删除本地相应分享设备对应的关系表
                            mEndpointDBHelper.removeUserShareEndpointInfo(BLAccountCacheHelper.userInfo().getUserId(), endpointId);
                        }
                        return Observable.just(baseResult);
                    }
                });
    }

    /**
     * 查询被分享操作后，被分享用户信息
     */
    public Observable<BLGetUserInfoResult> queryShareUserInfo(String endpointId) {
        // The endpoint id narrows the query to users this device was shared with.
        ParamShareUserList params = new ParamShareUserList();
        params.setEndpointId(endpointId);
        return IShareDeviceService.Creater
                .newService()
                .shareUserList(params)
                .map(new Function<BaseDataResult<DataShareUserList>, BLGetUserInfoResult>() {
                    @Override
                    public BLGetUserInfoResult apply(BaseDataResult<DataShareUserList> dataShareUserListBaseDataResult) throws Exception {
                        BLGetUserInfoResult userInfoResult = null;
                        if (dataShareUserListBaseDataResult != null) {
                            userInfoResult = new BLGetUserInfoResult();
                            // Status and message are copied so that a failed server call still
                            // reaches the subscriber in the user-info result shape.
                            userInfoResult.setStatus(dataShareUserListBaseDataResult.getStatus());
                            userInfoResult.setMsg(dataShareUserListBaseDataResult.getMsg());
                            if (dataShareUserListBaseDataResult.isSuccess()) {
                                DataShareUserList dataShareUserList = dataShareUserListBaseDataResult
                                        .dataInfo(DataShareUserList.class);

                                //DataShareUserList.ShareUserInfo 对象排序
                                List<DataShareUserList.ShareUserInfo> shares = dataShareUserList.getShareToOther();
                                if (shares != null) {
                                    Collections.sort(shares, new Comparator<DataShareUserList.ShareUserInfo>() {
                                        @Override
                                        public int compare(DataShareUserList.ShareUserInfo o1, DataShareUserList.ShareUserInfo o2) {
                                            // Sorts ascending by share time, so the oldest share
                                            // comes first.
                                            Date n1 = BLDateUtils.strToYearDate(o1.getShareTime());
                                            Date n2 = BLDateUtils.strToYearDate(o2.getShareTime());
                                            return Long.compare(n1.getTime(), n2.getTime());
                                        }
                                    });
                                }
                                if (shares != null && !shares.isEmpty()) {
                                    //查询SDK获取用户信息列表
                                    ArrayList<String> userIds = new ArrayList<String>();
                                    for (DataShareUserList.ShareUserInfo e : shares) {
                                        userIds.add(e.getShareTo());
                                    }
                                    // Replaces the result built above with the SDK's own. When
                                    // shares exist, the server's status and message are not
                                    // carried forward.
                                    userInfoResult = BLAccount.getUserInfo(userIds);
                                    if (userInfoResult != null && userInfoResult.succeed()) {
                                        //BLGetUserInfoResult.userInfo 对象 排序， 根据userId对应shares userId排序
                                        Collections.sort(userInfoResult.getInfo(), new Comparator<BLGetUserInfoResult.UserInfo>() {
                                            @Override
                                            public int compare(BLGetUserInfoResult.UserInfo o1, BLGetUserInfoResult.UserInfo o2) {
                                                // Orders the SDK's users to match the share-time
                                                // order in userIds. With shares A at 09:00 and B at
                                                // 10:00, userIds is [A, B], and an SDK reply of [B,
                                                // A] becomes [A, B]; an id missing from userIds has
                                                // index -1 and sorts first.
                                                return userIds.indexOf(o1.getUserid()) - userIds.indexOf(o2.getUserid());
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        return userInfoResult;
                    }
                });
    }

    /**
     * 获取网关下的分享设备列表数据
     */
    public List<BLEndpointInfo> shareEndpointListForGateway(String gatewayId){
        // Scoped to the logged-in user's id from BLAccountCacheHelper and to the given gateway.
        return mEndpointDBHelper.getUserShareEndpointInfo(BLAccountCacheHelper.userInfo().getUserId(), gatewayId);
    }

    /**
     * 获取缓存分享设备某个用户详情信息
     */
    public ShareEndpointInfo getCacheShareDeviceInfo(String shareUserId, String masterId){
        // Reads one cached share relation for this user and master id, without a network call.
        return mEndpointDBHelper.getUserShareEndpointInfoWithShareInfo(shareUserId, masterId);
    }

    /**
     * 删除所有数据
     */
    public void deleteAllDBEndpoints() {
        // Clears cached endpoints for every family. The SDK init list and pay settings are not
        // touched here.
        mEndpointDBHelper.deleteAllEndpoints();
    }

}
