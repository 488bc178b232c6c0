/*
 * Declares the family endpoints for Retrofit as POST calls with JSON bodies, each returning an
 * Observable of the app's result wrapper. Calls that name a family or a code send a ParamFamily.
 * Create and modify send the whole BLFamilyInfo, so every serialized field goes into the body.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyList;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyMemberList;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataQrCode;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.ParamFamily;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Family cloud interface. The signed-in user is taken from the request's session headers.
 */
public interface IFamilyService {

    @POST("/appsync/group/family/list")
    Observable<BaseDataResult<DataFamilyList>> familyList(@Body ParamFamily param);

    @POST("/appsync/group/family/info")
    Observable<BaseDataResult<DataFamilyInfo>> familyInfo(@Body ParamFamily param);

    /**
     * The body is the family itself; extend is sent as text, not as parsed settings.
     */
    @POST("/appsync/group/family/add")
    Observable<BaseDataResult<DataFamilyInfo>> createFamily(@Body BLFamilyInfo familyInfo);

    /**
     * The reply has no typed data, only its status.
     */
    @POST("/appsync/group/family/modify")
    Observable<BaseDataResult> modifyFamily(@Body BLFamilyInfo familyInfo);

    @POST("/appsync/group/family/qrcode/get")
    Observable<BaseDataResult<DataQrCode>> getFamilyQrCode(@Body ParamFamily param);

    /**
     * Returns the family directly, unlike familyInfo, which wraps it in DataFamilyInfo.
     */
    @POST("/appsync/group/family/qrcode/info")
    Observable<BaseDataResult<BLFamilyInfo>> getFamilyInfoByQrCode(@Body ParamFamily param);

    @POST("/appsync/group/family/qrcode/join")
    Observable<BaseDataResult> joinFamilyByQrCode(@Body ParamFamily param);

    @POST("/appsync/group/member/list")
    Observable<BaseDataResult<DataFamilyMemberList>> getFamilyMember(@Body ParamFamily param);

    class Creater {

        /**
         * Error toasts are on only when the first argument is true.
         */
        public static IFamilyService newService(Boolean... isToast) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            // No argument, a null array or false all turn toasts off: newService() and
            // newService(false) behave alike, while newService(true, false) toasts.
            factory.showToastError(isToast != null && isToast.length > 0 && isToast[0]);
            // A new factory each time, so the toast setting applies to this service only.
            return factory.get().create(IFamilyService.class);
        }
    }
}
