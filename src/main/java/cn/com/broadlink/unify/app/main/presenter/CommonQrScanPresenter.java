/*
 * Turns a scanned QR code string into a server lookup and reports the outcome to the attached
 * ICommonQrScanMvpView. resolveQrCode picks the lookup by prefix: family codes go to the family
 * data manager, device-share codes to the endpoint data manager, and SN codes to a signed,
 * encrypted product-service request built by getPidByQrCode. Each lookup runs on the IO scheduler,
 * delivers on the Android main thread, and shows the view's progress dialog while it is pending.
 * It then maps the result or error onto one view callback. Every view call is guarded by
 * isViewAttached, so results that arrive after the view detaches are dropped.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.text.TextUtils;

import cn.com.broadlink.account.BLAccountEncryptAPI;
import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.view.ICommonQrScanMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ResultGetEndpointInfoListByQrCode;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.SNParam;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.SNResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class CommonQrScanPresenter extends IBasePresenter<ICommonQrScanMvpView> {

    public BLFamilyDataManager  mBLFamilyDataManager;
    public BLEndpointDataManager mBLEndpointDataManager;

    /**
     * Both managers are injected here: the family manager serves family codes and the endpoint
     * manager serves device-share codes.
     */
    public CommonQrScanPresenter(BLFamilyDataManager blFamilyDataManager,
                                   BLEndpointDataManager blEndpointDataManager) {
        mBLFamilyDataManager = blFamilyDataManager;
        mBLEndpointDataManager = blEndpointDataManager;
    }

    /**
     * Only builds the SN lookup call, and the caller chooses the schedulers. The SN is wrapped in
     * an SNParam, serialized to JSON and encrypted with a key derived from the timestamp. It is
     * then sent with headers that identify and authenticate the current user.
     */
    private Observable<SNResult> getPidByQrCode(final String qrCode) {
        // Seconds, not milliseconds: 1234567890123 ms becomes "1234567890". The same string feeds
        // the timestamp header, the AES key and the token hash, so it is computed once.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String blAccountBodyEncrypt = BLAccountEncryptAPI.getInstance().blAccountBodyEncrypt();
        String blAccountTokenEncrypt = BLAccountEncryptAPI.getInstance().blAccountTokenEncrypt();

        SNParam snParam = new SNParam();
        snParam.setSn(qrCode);
        String snJson = JSON.toJSONString(snParam);

        // Per-request AES key, the MD5 of the timestamp string followed by the encrypted account
        // token. Because the timestamp changes every second, so does the key.
        String key = BLCommonTools.md5(timestamp + blAccountTokenEncrypt);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("timestamp", timestamp);
        // The token header hashes the exact JSON that is encrypted below, joined in this order:
        // JSON, encrypted body part, timestamp, user id. snJson must therefore stay unchanged
        // between here and the encryption.
        headerMap.put("token", BLCommonTools.md5(snJson + blAccountBodyEncrypt + timestamp + BLAccountCacheHelper.userInfo().getUserId()));
        headerMap.put("userid", BLAccountCacheHelper.userInfo().getUserId());
        headerMap.put("loginsession", BLAccountCacheHelper.userInfo().getSession());
        headerMap.put("licenseid", BLLet.getLicenseId());
        headerMap.put("language", BLPhoneUtils.getLanguage());
        // The country code comes from the family currently selected in the family cache.
        headerMap.put("countryCode", BLFamilyCacheHelper.curtFamilyInfo().getCountryCode());
        // Encrypts the JSON with aesNoPadding; the key's MD5 text is first turned into bytes by
        // parseStringToByte.
        byte[] requestBodyBytes = BLCommonTools.aesNoPadding(BLCommonTools.parseStringToByte(key), snJson);
        RequestBody body = RequestBody.create(MediaType.parse(""), requestBodyBytes);

        // A new service instance is created for each SN lookup.
        IProductService mBLPCallAdapterFactory = IProductService.Creater.newService(true);
        return mBLPCallAdapterFactory.pidBySn(headerMap, body);
    }

    /**
     * 请求扫码结果信息
     */
    public void resolveQrCode(final String qrCode) {
        if (qrCode.startsWith("family://")) {
            //家庭二维码
            requestFamilyInfo(qrCode.replaceAll("family://", ""));

        } else if (AppFunctionConfigs.device.isDeviceShare() && qrCode.startsWith("deviceShare://")) {
            //设备分享
            requestEndpointInfo(qrCode.replaceAll("deviceShare://", ""));

        } else if (qrCode.toLowerCase().startsWith("sn://")) {
            //SN扫码
            requestProductInfo(qrCode.toLowerCase().replaceAll("sn://", ""));
        } else {
            // Unrecognised codes are reported as invalid with no message.
            getMvpView().invalidQrCode(null);

        }
    }


    /**
     * pidAndDidByQrCode
     *
     * @param qrCode qrCode
     */
    private void requestProductInfo(final String qrCode) {
        // Subscribes on IO for the network call and observes on the main thread, so the view and
        // the dialog are touched only on the UI thread.
        getPidByQrCode(qrCode).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SNResult>() {

                    // Evaluated when the observer is created, before subscription, so the dialog
                    // is fetched only if the view is attached when the request starts. A null
                    // dialog makes the show and dismiss steps no-ops.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(SNResult result) {
                        // A null result is a network error. Success with an empty did or pid is
                        // reported as an unsupported device. Success with both passes pid, did and
                        // the stripped SN to qrCodeProduct. Any other status shows the server
                        // message mapped by BLHttpErrCodeMsgUtils.
                        if (isViewAttached()) {
                            if (result == null) {
                                getMvpView().errorNetwork(null);
                            } else if (result.isSuccess()) {
                                if (TextUtils.isEmpty(result.getProductinfo().getDid()) || TextUtils.isEmpty(result.getProductinfo().getPid())) {
                                    getMvpView().errorNetwork(BLMultiResourceFactory.text(R.string.common_add_device_scan_device_not_support_pop_up_content));
                                } else {
                                    getMvpView().qrCodeProduct(result.getProductinfo().getPid(), result.getProductinfo().getDid(), qrCode);
                                }
                            } else {
                                getMvpView().errorNetwork(BLHttpErrCodeMsgUtils.errorMsg(result));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().errorNetwork(null);
                        }
                        // RxJava does not deliver onComplete after onError, so it is called here
                        // to dismiss the progress dialog on failure too.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * queryFamilyInfoByQrCode
     */
    public void requestFamilyInfo(final String qrCode) {
        mBLFamilyDataManager.getFamilyInfoByQrCode(qrCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult<BLFamilyInfo>>() {

                    // Same pattern as in requestProductInfo: the dialog is captured when the
                    // observer is created, only if the view is attached.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult<BLFamilyInfo> result) {
                        if (isViewAttached()) {
                            // The status checks form one chain. For -2010, -2011 and -2009 the
                            // view gets only the specific callback and not qrCodeFamilyInfo.
                            if (result == null) {
                                getMvpView().errorNetwork(null);
                            } else {
                                //-2010: 二维码无效, -2011: 已是家庭成员
                                if (result.getStatus() == -2010) {
                                    getMvpView().invalidQrCode(null);
                                } else if (result.getStatus() == -2011) {
                                    getMvpView().isFamilyMember();
                                //-2009: 二维码失效
                                } else if (result.getStatus() == -2009) {
                                    getMvpView().qrCodeFailure();
                                } else {
                                    // Every other status, including failures not listed above,
                                    // reaches qrCodeFamilyInfo with the whole result, so the view
                                    // receives the status as well.
                                    getMvpView().qrCodeFamilyInfo(qrCode, result);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().errorNetwork(null);
                        }
                        // Called explicitly for the same reason as in requestProductInfo, because
                        // onComplete is not delivered after an error.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }


    /**
     * 扫码请求设备信息
     */
    private void requestEndpointInfo(final String qrCode) {
        mBLEndpointDataManager.getEndpointInfoListByQrCode(qrCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultGetEndpointInfoListByQrCode>() {

                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(ResultGetEndpointInfoListByQrCode result) {
                        if (isViewAttached()) {
                            if (result == null) {
                                getMvpView().errorNetwork(null);
                            } else if (result.getStatus() == -2009) {
                                getMvpView().qrCodeFailure();
                            } else if (result.isSuccess()) {
                                getMvpView().qrCodeEndpointInfo(qrCode, result.getData());
                            } else {
                                getMvpView().invalidQrCode(BLHttpErrCodeMsgUtils.errorMsg(result));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().errorNetwork(null);
                        }
                        onComplete();

                    }

                    @Override
                    public void onComplete() {
                        // Here the dialog is dismissed only while the view is still attached.
                        if (isViewAttached() && progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

}
