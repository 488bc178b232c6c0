/*
 * Declares the file upload call and a factory that builds it: Creater.newService configures an
 * AppServiceRetrofitFactory and creates the Retrofit proxy, whose uploadFile posts the file and
 * its JSON text part as one multipart request and emits the reply wrapping a DataUploadFile.
 */
package cn.com.broadlink.unify.libs.data_logic.common;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.common.data.DataUploadFile;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Common cloud interface: file upload.
 */
public interface AppCommonService {

    /**
     * Sends the file part "file" with a text part "text" holding the JSON of a ParamUploadFile.
     */
    @Multipart
    @POST("/appfront/v1/file/upload")
    Observable<BaseDataResult<DataUploadFile>> uploadFile(@Part MultipartBody.Part file, @Part("text") RequestBody text);

    class Creater {

        public static AppCommonService newService(Boolean... isToast) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            // Error toasts are off unless a first argument of true is passed; calling with no
            // argument or a null array also leaves them off.
            factory.showToastError(isToast != null && isToast.length > 0 && isToast[0]);
            return factory.get().create(AppCommonService.class);
        }
    }
}
