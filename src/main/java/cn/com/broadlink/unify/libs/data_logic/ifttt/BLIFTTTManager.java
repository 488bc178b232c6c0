/*
 * Issues the linkage calls, filling in the current family id from the family cache when the caller
 * gives none. Each call builds a new service with error toasts off. Adding and changing a rule
 * share one entry point, and the choice depends on whether the rule already has an id.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.IIFTTTService;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ParamIFTTT;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ResultIFTTT;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ResultIFTTTList;

import io.reactivex.Observable;

/**
 * Linkage (IFTTT) rules of the current family, kept in the cloud.
 */
public class BLIFTTTManager {

    /**
     * Notification rules use this prefix plus the device id as their source; did abc gives
     * device_notify_abc, which the list call filters on.
     */
    public static final String SOURCE_DEVICE_NOTIFY = "device_notify_";

    public Observable<ResultIFTTTList> getIFTTTList() {
        ParamIFTTT param = new ParamIFTTT();
        param.setFamilyid(BLFamilyCacheHelper.curtFamilyID());
        return IIFTTTService.Creater.newService().linkageList(param);
    }

    /**
     * The notification rules made for the device did.
     */
    public Observable<ResultIFTTTList> getNotifityFTTTListByDid(String did) {
        ParamIFTTT param = new ParamIFTTT();
        param.setFamilyid(BLFamilyCacheHelper.curtFamilyID());
        param.setSource(SOURCE_DEVICE_NOTIFY + did);
        return IIFTTTService.Creater.newService().linkageList(param);
    }

    /**
     * Adds the rule when it has no id yet, otherwise changes it.
     */
    public Observable<ResultIFTTT> createOrUpdateIFTTT(IFTTTInfo info) {
        // Changes the caller's object, so the filled-in family id stays on info after the call.
        if (TextUtils.isEmpty(info.getFamilyid())) {
            info.setFamilyid(BLFamilyCacheHelper.curtFamilyID());
        }
        IIFTTTService service = IIFTTTService.Creater.newService();
        // A rule without an id goes to add and one with an id goes to modify: ruleid null adds,
        // ruleid set modifies.
        return TextUtils.isEmpty(info.getRuleid()) ? service.addLinkage(info) : service.modifyLinkage(info);
    }

    public Observable<BaseResult> deleteIFTTT(IFTTTInfo info) {
        ParamIFTTT param = new ParamIFTTT();
        // Unlike createOrUpdateIFTTT, info is not changed; the fallback id goes only into the
        // request.
        param.setFamilyid(TextUtils.isEmpty(info.getFamilyid()) ? BLFamilyCacheHelper.curtFamilyID() : info.getFamilyid());
        param.setRuleid(info.getRuleid());
        return IIFTTTService.Creater.newService().deleteLinkage(param);
    }
}
