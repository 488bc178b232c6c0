/*
 * Callbacks a QR-scan presenter uses to report to its screen: endpoint lists, family data, product
 * details, network error codes, failed or invalid codes and the family-member case. It also
 * includes the progress-dialog view contract.
 */
package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ResultGetEndpointInfoListByQrCode;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import java.util.List;

public interface ICommonQrScanMvpView extends IProgressDialogMvpView {

    void errorNetwork(String code);

    void qrCodeEndpointInfo(String qrcodeStr, List<ResultGetEndpointInfoListByQrCode.EndpointInfo> endpointInfo);

    void qrCodeFamilyInfo(String data, BaseDataResult<BLFamilyInfo> familyInfo);

    void qrCodeProduct(String qrcodeStr, String productName, String data);

    void qrCodeFailure();

    void invalidQrCode(String qrcodeStr);

    void isFamilyMember();
}
