package cn.com.broadlink.unify.app.family.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

/** The settings screen of one family. */
public interface IFamilySetMvpView extends IBaseMvpView {

    /** The family as the cloud has it now. */
    void onFamilyInfoRefreshed(BLFamilyInfo familyInfo);
}
