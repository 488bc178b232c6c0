package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

/**
 * Presenter of a family member's settings screen. The data layer offers no member edit yet, so it
 * only holds the family data manager for that screen.
 */
public class FamilyMemberSetPresenter extends IBasePresenter<IBaseMvpView> {

    public BLFamilyDataManager mFamilyDataManager;

    public FamilyMemberSetPresenter(BLFamilyDataManager familyDataManager) {
        mFamilyDataManager = familyDataManager;
    }
}
