/*
 * Fetches a family's member list and the account profiles of those members on an IO thread, and
 * delivers results to the attached view on the Android main thread. queryFamilyMemberList loads
 * the members and hands the view a list with the family master moved to the front. loadUsersInfo
 * takes such a member list, requests the profiles for those user ids and caches them in
 * mUserInfoHashMap, keyed by user id. getUserInfo answers from that cache once it exists, and
 * otherwise starts a load that also covers the requested uid.
 */
package cn.com.broadlink.unify.app.family.presenter;

import android.text.TextUtils;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.family.view.IFamilyMemberManagementMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyMemberList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class FamilyMemberManagementPresenter extends IBasePresenter<IFamilyMemberManagementMvpView> {

    public BLFamilyDataManager                                   mBLFamilyDataManager;
    public BLAccountService                                      mAccountService;
    /**
     * Holds the profiles from the latest successful load that finished while a view was attached,
     * keyed by user id. It is null until then, and each such load replaces it whole rather than
     * merging into it.
     */
    public HashMap<String, BLGetUserInfoResult.UserInfo>         mUserInfoHashMap;

    public FamilyMemberManagementPresenter(BLFamilyDataManager familyDataManager, BLAccountService mAccountService) {
        mBLFamilyDataManager = familyDataManager;
        this.mAccountService = mAccountService;
    }

    /**
     * Bulk load with no progress dialog and no target uid, so the result arrives through
     * onLoadUserInfoSuccess as the whole map.
     */
    public void loadUsersInfo(ArrayList<DataFamilyMemberList.FamilyMember> familymember) {
        loadUsersInfo(false, null, familymember);
    }

    /**
     * Before any load has been cached, this fetches with a progress dialog and adds uid to the
     * request. After that it answers from the cache with no network call, and passes null when uid
     * is not a key there.
     */
    public void getUserInfo(String uid, ArrayList<DataFamilyMemberList.FamilyMember> familymember) {
        if (mUserInfoHashMap == null) {
            loadUsersInfo(true, uid, familymember);
        } else {
            getMvpView().onGetUserInfoSuccess(mUserInfoHashMap.get(uid));
        }
    }

    /**
     * Requests profiles for every member's user id, plus uid if it is given. An empty uid (null or
     * "") routes the result to onLoadUserInfoSuccess; any other uid routes that one profile to
     * onGetUserInfoSuccess. A failed result delivers nothing to the view and keeps the old cache.
     */
    public void loadUsersInfo(boolean show, final String uid, ArrayList<DataFamilyMemberList.FamilyMember> familymember) {
        ArrayList<String> uidList = new ArrayList<>();
        if (familymember != null) {
            for (DataFamilyMemberList.FamilyMember entry : familymember) {
                uidList.add(entry.getUserid());
            }
        }
        // Skips uid when a member already has it: members [A, B] with uid B request [A, B], and
        // with uid C they request [A, B, C].
        if (uid != null && !uidList.contains(uid)) {
            uidList.add(uid);
        }

        mAccountService.getUserInfo(uidList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer< BLGetUserInfoResult >() {
            // Resolved when this observer is built, on the calling thread, so a dialog exists only
            // if show was true and a view was attached at call time.
            BLProgressDialog progressDialog = (isViewAttached() && show) ? getMvpView().progressDialog() : null;

            @Override
            public void onSubscribe(Disposable d) {

                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            public void onNext(BLGetUserInfoResult result) {
                if (result != null && result.succeed()) {
                    if (isViewAttached()) {
                        // A fresh map, so profiles missing from this response do not linger from
                        // an earlier load; a repeated user id keeps the last entry.
                        mUserInfoHashMap = new HashMap<>();
                        for (BLGetUserInfoResult.UserInfo info : result.getInfo()) {
                            if (info != null) {
                                mUserInfoHashMap.put(info.getUserid(), info);
                            }
                        }
                        if (TextUtils.isEmpty(uid)) {
                            getMvpView().onLoadUserInfoSuccess(mUserInfoHashMap);
                        } else {
                            getMvpView().onGetUserInfoSuccess(mUserInfoHashMap.get(uid));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

                // Dismisses the dialog on failure too, while the view gets no callback.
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
     * Loads the members of the given family and reports them through onLoadFamilyMemberComplete,
     * which runs on completion and on error alike.
     */
    public void queryFamilyMemberList(final BLFamilyInfo familyInfo) {
        mBLFamilyDataManager.getFamilyMember(familyInfo.getFamilyId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseDataResult<DataFamilyMemberList>>() {

            // One per query. It stays null unless a successful result arrived while the view was
            // attached, and in that case the view receives null.
            public ArrayList<DataFamilyMemberList.FamilyMember> mFamilymember;

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseDataResult<DataFamilyMemberList> result) {
                if (result != null && result.isSuccess() && isViewAttached()) {
                    mFamilymember = (ArrayList<DataFamilyMemberList.FamilyMember>) result.dataInfo(DataFamilyMemberList.class).getFamilymember();
                    // Move the family master to the top of the list
                    for(DataFamilyMemberList.FamilyMember member : mFamilymember) {
                        // Example: members [A, B, M] with master M become [M, A, B]; if no member
                        // is the master, the order stays as received.
                        if (member.getUserid().equals(familyInfo.getMaster())) {
                            mFamilymember.remove(member);
                            mFamilymember.add(0, member);
                            // Returning right after the list is changed ends the iteration; going
                            // on could throw ConcurrentModificationException.
                            return;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors take the same path as completion, so the view still gets the list, which
                // is null unless an earlier onNext set it.
                onComplete();
            }

            @Override
            public void onComplete() {
                getMvpView().onLoadFamilyMemberComplete(mFamilymember);
            }
        });
    }
}
