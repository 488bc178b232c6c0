/*
 * Each method returns an RxJava Observable for one family cloud call, built from a fresh
 * IFamilyService. Only familyList, createFamily and modifyFamily touch the table, and they do it
 * in doOnNext. So the write happens only once someone subscribes, and it runs before the reply
 * reaches that subscriber. The other calls pass the reply through untouched. Joining by code does
 * not refresh the cache, so a later familyList call is what puts the new family in the table.
 */
package cn.com.broadlink.unify.libs.data_logic.family;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.family.db.DBFamilyHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.IFamilyService;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyList;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyMemberList;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataQrCode;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.ParamFamily;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Family(家庭) 数据管理器: cloud calls for the user's families, with the results cached in the
 * family table.
 */
public class BLFamilyDataManager {

    /**
     * Every cache write below goes through this helper, and getFamilyDBHelper hands out the same
     * instance, so callers read the rows these replies write.
     */
    public final DBFamilyHelper mFamilyDBHelper;

    public BLFamilyDataManager() {
        mFamilyDBHelper = new DBFamilyHelper(AppDBHelper.class);
    }

    public DBFamilyHelper getFamilyDBHelper() {
        return mFamilyDBHelper;
    }

    /**
     * Downloads the user's families; a successful reply replaces the cached family list.
     */
    public Observable<BaseDataResult<DataFamilyList>> familyList() {
        return IFamilyService.Creater.newService(true)
                .familyList(new ParamFamily())
                .doOnNext(new Consumer<BaseDataResult<DataFamilyList>>() {
                    @Override
                    public void accept(BaseDataResult<DataFamilyList> result) {
                        // A null or failed reply leaves the cache as it was, so a network error
                        // never empties the stored families.
                        if (result != null && result.isSuccess()) {
                            DataFamilyList data = result.dataInfo(DataFamilyList.class);
                            // A success with no data or no list counts as zero families, so
                            // replaceAll empties the table; a reply whose familyList is null
                            // leaves no rows at all.
                            mFamilyDBHelper.updateFamilyList(data == null || data.getFamilyList() == null
                                    ? new ArrayList<BLFamilyInfo>() : data.getFamilyList());
                        }
                    }
                });
    }

    public Observable<BaseDataResult<DataFamilyInfo>> familyInfo(String familyId) {
        // Error toasts are off, and the detail is not cached; the table only changes through
        // familyList, createFamily or modifyFamily.
        return IFamilyService.Creater.newService(false).familyInfo(ParamFamily.ofFamily(familyId));
    }

    /**
     * Creates a family (name and address codes) with the signed-in user as its master; on success
     * the family the cloud made is cached.
     */
    public Observable<BaseDataResult<DataFamilyInfo>> createFamily(BLFamilyInfo familyInfo) {
        return IFamilyService.Creater.newService(true)
                .createFamily(familyInfo)
                .doOnNext(new Consumer<BaseDataResult<DataFamilyInfo>>() {
                    @Override
                    public void accept(BaseDataResult<DataFamilyInfo> result) {
                        if (result != null && result.isSuccess()) {
                            // Stores the family as the cloud sent it back, not the argument that
                            // was sent.
                            mFamilyDBHelper.createOrUpdateFamily(result.dataInfo(DataFamilyInfo.class).getFamilyInfo());
                        }
                    }
                });
    }

    /**
     * Sends the whole family info; on success the cached row is written with it.
     */
    public Observable<BaseDataResult> modifyFamily(final BLFamilyInfo familyInfo) {
        return IFamilyService.Creater.newService(true)
                .modifyFamily(familyInfo)
                .doOnNext(new Consumer<BaseDataResult>() {
                    @Override
                    public void accept(BaseDataResult result) {
                        if (result != null && result.isSuccess()) {
                            // This reply has no family data, so the argument as sent is written;
                            // it is final so the anonymous Consumer can use it, and its familyId
                            // picks the row.
                            mFamilyDBHelper.createOrUpdateFamily(familyInfo);
                        }
                    }
                });
    }

    public Observable<BaseDataResult<DataQrCode>> getFamilyQrCode(String familyId) {
        return IFamilyService.Creater.newService(true).getFamilyQrCode(ParamFamily.ofFamily(familyId));
    }

    public Observable<BaseDataResult<BLFamilyInfo>> getFamilyInfoByQrCode(String qrCode) {
        // Returns the family directly rather than inside DataFamilyInfo.
        return IFamilyService.Creater.newService(false).getFamilyInfoByQrCode(ParamFamily.ofQrCode(qrCode));
    }

    public Observable<BaseDataResult> joinFamilyByQrCode(String qrCode) {
        // Success adds nothing to the cache here.
        return IFamilyService.Creater.newService(true).joinFamilyByQrCode(ParamFamily.ofQrCode(qrCode));
    }

    public Observable<BaseDataResult<DataFamilyMemberList>> getFamilyMember(String familyId) {
        return IFamilyService.Creater.newService(false).getFamilyMember(ParamFamily.ofFamily(familyId));
    }
}
