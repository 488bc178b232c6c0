/*
 * Keeps the current family's IR remotes in step between the cloud and the local DBIRCodeHelper
 * store. irDeviceList rebuilds the family's local rows from the full cloud list. The two update
 * methods write locally only after the cloud accepts, and deleteDevice only asks the cloud. The
 * local work runs inside concatMap when the answer arrives.
 */
package cn.com.broadlink.unify.libs.ircode;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.ircode.data.DataIrDevice;
import cn.com.broadlink.unify.libs.ircode.data.DataIrDeviceList;
import cn.com.broadlink.unify.libs.ircode.data.MessageIrDeviceListInfo;
import cn.com.broadlink.unify.libs.ircode.data.ParamIrCode;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRChannelInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.ircode.service.IIRCodeService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The family's IR remotes of the phone's IR blaster, kept in the cloud and cached locally.
 */
public class BLAndroidIRDeviceManager {

    public final DBIRCodeHelper mIrDBHelper = new DBIRCodeHelper();

    /**
     * Fetches the current family's remotes; on success the local ones are replaced by them and a
     * MessageIrDeviceListInfo is posted.
     */
    public Observable<BaseDataResult<DataIrDeviceList>> irDeviceList(boolean showError) {
        // Kept final so the delete below targets the family the request was for, even if the
        // current family changes meanwhile.
        final String familyId = BLFamilyCacheHelper.curtFamilyID();
        ParamIrCode param = new ParamIrCode();
        param.setFamilyid(familyId);
        // Builds a fresh service with the showError flag rather than the shared one from
        // BLIRCodeAPI.service().
        return IIRCodeService.Creater.newService(showError).deviceList(param).concatMap(new Function<BaseDataResult<DataIrDeviceList>, ObservableSource<? extends BaseDataResult<DataIrDeviceList>>>() {
            @Override
            public ObservableSource<? extends BaseDataResult<DataIrDeviceList>> apply(BaseDataResult<DataIrDeviceList> result) {
                if (result != null && result.isSuccess()) {
                    DataIrDeviceList list = result.dataInfo(DataIrDeviceList.class);
                    // Runs on any successful answer before the inserts, so a success without
                    // devices leaves the family with no local remotes; each insert is then its own
                    // transaction.
                    mIrDBHelper.deleteFamilyIrDevice(familyId);
                    if (list != null && list.getDevices() != null) {
                        for (DataIrDevice device : list.getDevices()) {
                            mIrDBHelper.insertIrDevice(device.getDevice(), device.getCodes(), device.getChannels());
                        }
                    }
                    // The posted list is read back from the store for the family current at this
                    // moment, not taken from the answer.
                    EventBus.getDefault().post(new MessageIrDeviceListInfo(mIrDBHelper.getAllIrDeviceInfo()));
                }
                // The answer is passed on unchanged, failures included; a failure changes nothing
                // locally and posts no event.
                return Observable.just(result);
            }
        });
    }

    /**
     * Saves a remote with its keys and channels in the cloud, then locally. Emits whether it was
     * stored.
     */
    public Observable<Boolean> irDeviceUpdate(IRDeviceInfo deviceInfo, List<IRCodeFunctionInfo> codeList, List<IRChannelInfo> channelList) {
        final DataIrDevice device = new DataIrDevice();
        device.setDevice(deviceInfo);
        if (codeList != null) {
            device.setCodes(codeList);
        }
        if (channelList != null) {
            device.setChannels(channelList);
        }
        return BLIRCodeAPI.service().deviceUpdate(device).concatMap(new Function<BaseDataResult<DataIrDevice>, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(BaseDataResult<DataIrDevice> result) {
                // On a refused or missing answer nothing is written locally and false is emitted.
                if (result == null || !result.isSuccess()) {
                    return Observable.just(false);
                }
                DataIrDevice saved = result.dataInfo(DataIrDevice.class);
                if (saved != null && saved.getDevice() != null) {
                    // Copies the cloud's id into the caller's deviceInfo, so the local row is
                    // keyed by it; without a saved device the caller's id stays.
                    device.getDevice().setId(saved.getDevice().getId());
                }
                mIrDBHelper.insertIrDevice(device.getDevice(), device.getCodes(), device.getChannels());
                return Observable.just(true);
            }
        });
    }

    /**
     * Saves changed remote details (name, icon, provider …) in the cloud, then locally; its keys
     * and channels stay as they are.
     */
    public Observable<Boolean> deviceInfoUpdate(final IRDeviceInfo deviceInfo) {
        DataIrDevice device = new DataIrDevice();
        device.setDevice(deviceInfo);
        // The stored keys and channels go along with the changed details, so the request describes
        // the whole remote.
        device.setCodes(mIrDBHelper.queryCodeInfoByDeviceId(deviceInfo.getId()));
        device.setChannels(mIrDBHelper.queryChannelInfoByDeviceId(deviceInfo.getId()));
        return BLIRCodeAPI.service().deviceUpdate(device).concatMap(new Function<BaseDataResult<DataIrDevice>, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(BaseDataResult<DataIrDevice> result) {
                if (result == null || !result.isSuccess()) {
                    return Observable.just(false);
                }
                // Only the remote's own row is rewritten; its key and channel rows are left as
                // they are.
                mIrDBHelper.updateIrDevice(deviceInfo);
                return Observable.just(true);
            }
        });
    }

    /**
     * Asks the cloud only; the remote's local rows stay until the next irDeviceList sync or a
     * DBIRCodeHelper delete.
     */
    public Observable<BaseResult> deleteDevice(String deviceId) {
        ParamIrCode param = new ParamIrCode();
        param.setFamilyid(BLFamilyCacheHelper.curtFamilyID());
        param.setDeviceid(deviceId);
        return BLIRCodeAPI.service().deviceDelete(param);
    }
}
