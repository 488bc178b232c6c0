package cn.com.broadlink.unify.app.family.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

/** The screen that creates a family once its address is picked. */
public interface IFamilyCreateMvpView extends IProgressDialogMvpView {

    void crateFamilySuccess(BLFamilyInfo familyInfo);
}
