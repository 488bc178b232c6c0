package cn.com.broadlink.unify.libs.ircode;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.ircode.data.DataIrDevice;
import cn.com.broadlink.unify.libs.ircode.data.GetBrandListResult;
import cn.com.broadlink.unify.libs.ircode.data.GetIrVersionResult;
import cn.com.broadlink.unify.libs.ircode.data.GetLocateResult;
import cn.com.broadlink.unify.libs.ircode.data.GetProviderInfoResult;
import cn.com.broadlink.unify.libs.ircode.data.GetProviderListResult;
import cn.com.broadlink.unify.libs.ircode.data.IrTreeResult;
import cn.com.broadlink.unify.libs.ircode.data.ParamIrCode;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * IR code library access: brands (also kept locally for the brand lists), the codes matching a
 * brand, the library version, the phone's region and TV providers (of a region, and one by id).
 */
public class BLIRCodeManager {

    public final DBIRCodeHelper mIrDBHelper = new DBIRCodeHelper();

    /**
     * Fetches the brands of the appliance type and stores them for the local brand queries. Emits
     * them, or fails when the cloud refused.
     */
    public Observable<List<IRBrandInfo>> getCloudBrandInfo(final int type) {
        ParamIrCode param = new ParamIrCode();
        param.setType(type);
        return BLIRCodeAPI.service().brandList(param).concatMap(new Function<GetBrandListResult, ObservableSource<List<IRBrandInfo>>>() {
            @Override
            public ObservableSource<List<IRBrandInfo>> apply(GetBrandListResult result) {
                if (result == null || !result.isSuccess() || result.getBrands() == null) {
                    return Observable.error(new IllegalStateException(result == null ? "no result" : result.getMsg()));
                }
                mIrDBHelper.insertBrandList(type, result.getBrands());
                return Observable.just(result.getBrands());
            }
        });
    }

    /**
     * The library's codes for the brand of the appliance type.
     */
    public Observable<IrTreeResult> getIrTree(int type, int brandId) {
        ParamIrCode param = new ParamIrCode();
        param.setType(type);
        param.setBrandid(brandId);
        return BLIRCodeAPI.service().irTree(param);
    }

    /**
     * The keys of one code set of the library.
     */
    public Observable<BaseDataResult<DataIrDevice>> getIrCode(String codeId) {
        ParamIrCode param = new ParamIrCode();
        param.setIrcodeid(codeId);
        return BLIRCodeAPI.service().irCode(param);
    }

    public Observable<GetIrVersionResult> getIrVersion(String countryCode) {
        ParamIrCode param = new ParamIrCode();
        param.setCountrycode(countryCode);
        return BLIRCodeAPI.service().irVersion(param);
    }

    public Observable<GetLocateResult> getLocate() {
        return BLIRCodeAPI.service().locate(new ParamIrCode());
    }

    public Observable<GetProviderInfoResult> getProviderInfo(int providerId) {
        ParamIrCode param = new ParamIrCode();
        param.setProviderid(providerId);
        return BLIRCodeAPI.service().providerInfo(param);
    }

    /**
     * The TV providers of the region (its country, province and city codes; a missing one is null).
     */
    public Observable<GetProviderListResult> getProviderList(String countryCode, String provinceCode, String cityCode) {
        ParamIrCode param = new ParamIrCode();
        param.setCountrycode(countryCode);
        param.setProvincecode(provinceCode);
        param.setCitycode(cityCode);
        return BLIRCodeAPI.service().providerList(param);
    }
}
