/*
 * Screen that prefills a text field with the cached nickname and, on save, sends the trimmed value
 * through the account service off the main thread. The RxJava subscription is kept in one field so
 * onDestroy can dispose it. A successful result calls back(); any other result, or a thrown error,
 * shows a message.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** Edits the account's nickname; saving sends it to the cloud and closes the screen. */
public class AccountNicknameEditActivity extends TitleActivity {

    /**
     * Filled by AccountNicknameEditActivity_MembersInjector. save() uses it without a null check,
     * so injection must have run first.
     */
    public BLAccountService mBLBlAccountService;

    @BLViewInject(id = R.id.v_nickname, hintKey = R.string.account_info_nickname)
    public BLInputTextView mVNickname;
    @BLViewInject(id = R.id.bt_save, textKey = R.string.common_general_button_save)
    public Button          mBtSave;

    /**
     * Holds the subscription of the most recent save, so onDestroy can dispose it and no result is
     * handled after the screen is gone.
     */
    private Disposable mSaveDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_account_nickname_edit);
        setTitle(BLMultiResourceFactory.text(R.string.account_info_nickname));
        setBackBlackVisible();
        // The cached user info may be absent or may lack a nickname; in either case the field
        // stays empty.
        BLAccountCacheHelper.UserInfo info = BLAccountCacheHelper.userInfo();
        if (info != null && info.getUserNickName() != null) {
            mVNickname.setText(info.getUserNickName());
        }
        mBtSave.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Trimmed so that spaces alone count as empty. For example, "  Ann " is sent as
                // "Ann", while "   " sends nothing.
                String nickname = mVNickname.getText().trim();
                if (TextUtils.isEmpty(nickname)) {
                    return;
                }
                save(nickname);
            }
        });
    }

    private void save(String nickname) {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the UI may be touched.
        mSaveDisposable = mBLBlAccountService.modifyUserNickname(nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BLBaseResult>() {
                    @Override
                    public void accept(BLBaseResult result) {
                        // A null result is treated as a failure and passed to the message helper
                        // as is.
                        if (result != null && result.succeed()) {
                            back();
                        } else {
                            BLHttpErrCodeMsgUtils.errorMsgShow(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A thrown error carries no server result, so null is passed, cast to
                        // BLBaseResult.
                        BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (mSaveDisposable != null) {
            mSaveDisposable.dispose();
        }
        super.onDestroy();
    }
}
