package cn.com.broadlink.unify.app.account.presenter;

import java.util.List;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.presenter.helper.AFamilyListLoadHelper;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * The step after the third-party bind screen: the family list is loaded and the user goes home,
 * or to creating a first family.
 */
public class BindThirdAccountPresenter extends IBasePresenter<BindThirdAccountPresenter.IBindThirdAccountView> {

    public BLAccountService mAccountService;
    public AFamilyListLoadHelper mFamilyListLoadHelper;

    public BindThirdAccountPresenter(BLFamilyDataManager familyDataManager, BLAccountService accountService) {
        mAccountService = accountService;
        mFamilyListLoadHelper = new AFamilyListLoadHelper(familyDataManager) {
            @Override
            public void familyDataListDownLoad(List<BLFamilyInfo> familyList) {
                if (!isViewAttached()) {
                    return;
                }
                if (familyList != null) {
                    getMvpView().toMainActivity();
                } else {
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
                }
            }

            @Override
            public void toCreateFamilyActivity() {
                if (isViewAttached()) {
                    getMvpView().toCreateFamilyActivity();
                }
            }
        };
    }

    public void downloadFamilyData(BLProgressDialog progressDialog) {
        if (isViewAttached()) {
            mFamilyListLoadHelper.loadFamilyDataList(progressDialog);
        }
    }

    public interface IBindThirdAccountView extends IProgressDialogMvpView {

        void toMainActivity();

        void toCreateFamilyActivity();
    }
}
