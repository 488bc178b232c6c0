/*
 * Fetches the family list and routes the outcome to subclass hooks on the main thread. When the
 * fetch succeeds and the stored list is empty, it calls toCreateFamilyActivity. When families
 * exist, it passes them to familyDataListDownLoad. Any failure calls familyDataListDownLoad(null).
 * An optional progress dialog is shown on subscribe and dismissed on completion or error.
 */
package cn.com.broadlink.unify.app.main.presenter.helper;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public abstract class AFamilyListLoadHelper {

    public BLFamilyDataManager mFamilyDataManager;

    public AFamilyListLoadHelper(BLFamilyDataManager manager) {
        this.mFamilyDataManager = manager;
    }

    /**
     * Receives the stored families, or null when the fetch was unsuccessful or failed, so
     * implementations must handle null.
     */
    public abstract void familyDataListDownLoad(List<BLFamilyInfo> familyList);

    public abstract void toCreateFamilyActivity();

    /**
     * progressDialog may be null, in which case the load runs with no dialog.
     */
    public void loadFamilyDataList(final BLProgressDialog progressDialog) {
        mFamilyDataManager.familyList()
                          .subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(new Observer<BaseDataResult<DataFamilyList>>() {
                              @Override
                              public void onSubscribe(Disposable d) {
                                  if (progressDialog != null) {
                                      progressDialog.show();
                                  }
                              }

                              @Override
                              public void onNext(BaseDataResult<DataFamilyList> value) {
                                  if (value != null && value.isSuccess()) {
                                      // Families are read back from the manager's database helper,
                                      // not from the response value, so the list reflects what the
                                      // store holds after the fetch.
                                      List<BLFamilyInfo> familyList =
                                              mFamilyDataManager.getFamilyDBHelper().getFamilyList();
                                      if (familyList.isEmpty()) {
                                          toCreateFamilyActivity();
                                      } else {
                                          familyDataListDownLoad(familyList);
                                      }
                                  } else {
                                      familyDataListDownLoad(null);
                                  }
                              }

                              @Override
                              public void onError(Throwable e) {
                                  // The dialog is dismissed before the failure hook runs, so the
                                  // hook starts with the dialog closed.
                                  onComplete();
                                  familyDataListDownLoad(null);
                              }

                              @Override
                              public void onComplete() {
                                  if (progressDialog != null) {
                                      progressDialog.dismiss();
                                  }
                              }
                          });

    }
}
