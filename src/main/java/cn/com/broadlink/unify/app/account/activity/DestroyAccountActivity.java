/*
 * Runs account deletion through the presenter, shows its progress and, on success, counts down and
 * logs out. onCreate attaches this view to the injected presenter and starts deleteAccountTask
 * with the account and code from the intent. The presenter reports through onDestoryStep for steps
 * 0 to 3 and through destorySuccess when done. On failure it calls destoryFail with a code, which
 * hands over to DestroyAccountFailActivity. On success, mHandler and mRunable drive a 3-second
 * countdown that ends in toLoginActivity.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.DestoryAccountPresenter;
import cn.com.broadlink.unify.app.account.view.IDestoryAccountView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.android.AndroidInjection;

public class DestroyAccountActivity extends TitleActivity implements IDestoryAccountView {

    /**
     * These three fields are filled by DestroyAccountActivity_MembersInjector during
     * AndroidInjection.inject.
     */
    public DestoryAccountPresenter mDestoryAccountPresenter;
    public BLFamilyDataManager     mFamilyDataManager;
    public BLAccountService        mIAccountService;

    @BLViewInject(id = R.id.ll_destory)
    public LinearLayout mLlDestory;            //正在处理界面
    @BLViewInject(id = R.id.ll_destroy_suc)
    public LinearLayout mSuccLayout;           //注销成功界面
    @BLViewInject(id = R.id.tv_destory_title, textKey = R.string.common_account_delete_start_wait)
    public TextView     mTvDestoryTitle;
    @BLViewInject(id = R.id.tv_destory_tip, textKey = R.string.common_account_delete_process_tip)
    public TextView     mTvDestoryTip;
    @BLViewInject(id = R.id.tv_step_one, textKey = R.string.common_account_delete_process_family_data)
    public TextView     mTvStepOne;
    @BLViewInject(id = R.id.tv_step_two, textKey = R.string.common_account_delete_process_account)
    public TextView     mTvStepTwo;
    @BLViewInject(id = R.id.tv_step_three, textKey = R.string.common_account_delete_process_done)
    public TextView     mTvStepThree;

    @BLViewInject(id = R.id.one_step_loading)
    public ProgressBar mOneStepLoading;
    @BLViewInject(id = R.id.one_step_success)
    public ImageView   mOneStepSuccess;
    @BLViewInject(id = R.id.two_step_loading)
    public ProgressBar mTwoStepLoading;
    @BLViewInject(id = R.id.two_step_success)
    public ImageView   mTwoStepSuccess;
    @BLViewInject(id = R.id.three_step_loading)
    public ProgressBar mThreeStepLoading;
    @BLViewInject(id = R.id.three_step_success)
    public ImageView   mThreeStepSuccess;

    @BLViewInject(id = R.id.one_step_layout)
    public LinearLayout mOneStepLayout;
    @BLViewInject(id = R.id.two_step_layout)
    public LinearLayout mTwoStepLayout;
    @BLViewInject(id = R.id.three_step_layout)
    public LinearLayout mThreeStepLayout;
    @BLViewInject(id = R.id.center_line_one)
    public View         mCenterLineOne;
    @BLViewInject(id = R.id.center_line_two)
    public View         mCenterLineTwo;

    @BLViewInject(id = R.id.tv_suc_tip, textKey = R.string.common_account_delete_process_complete_title)
    public TextView mSuccTip;
    @BLViewInject(id = R.id.tv_countdown, textKey = R.string.common_account_delete_process_complete_tip)
    public TextView mSuccCountDown;

    public String   mAccount;
    public String   mVcode;
    /**
     * Seconds left in the success countdown; set to 3 in destorySuccess and lowered by mRunable.
     */
    public int      mIndex;
    public Runnable mRunable;
    public Handler  mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish before attachView and startDelete, which both use
        // mDestoryAccountPresenter.
        AndroidInjection.inject(this);
        setContentView(R.layout.acitivity_destory_account);
        mDestoryAccountPresenter.attachView(this);
        initData();
        initView();
        startDelete();
    }

    private void initData() {
        mAccount = getIntent().getStringExtra("INTENT_ACCOUNT");
        mVcode = getIntent().getStringExtra("INTENT_CODE");
        // Created with no looper argument during onCreate, so it runs on the main thread. Message
        // 0 re-posts mRunable for another second and shows the current mIndex; message 1 ends the
        // countdown by logging out.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        mHandler.postDelayed(mRunable, 1000);
                        mSuccCountDown.setText(BLMultiResourceFactory.text(R.string.common_account_delete_process_complete_tip,mIndex));
                        break;
                    case 1:
                        toLoginActivity();
                        break;
                }
            }
        };
    }

    private void initView() {
        setTitle(BLMultiResourceFactory.text(R.string.common_account_delete_entrance));
        // Swipe-back is turned off and onBackPressed is empty, so neither gesture nor back key
        // leaves the screen while deletion runs.
        setSwipeBackEnable(false);
    }

    private void startDelete() {
        // The progress panel is made visible before the task starts so the step callbacks update a
        // shown layout.
        mSuccLayout.setVisibility(View.GONE);
        mLlDestory.setVisibility(View.VISIBLE);
        mDestoryAccountPresenter.deleteAccountTask(mAccount,mVcode);
    }

    //<editor-fold desc="注销进度">
    @Override
    public void onDestoryStep(int step) {
        // Each step turns the previous row's spinner into a checkmark and recolors its label to
        // text_emphasis. It then reveals the next row, its connecting line and its spinner with a
        // theme_normal label. Step 0 resets the view to only the first row loading; other values
        // change nothing.
        if (step == 0) {
            //正在删除云端家庭数据
            mOneStepLayout.setVisibility(View.VISIBLE);
            mTwoStepLayout.setVisibility(View.GONE);
            mThreeStepLayout.setVisibility(View.GONE);
            mCenterLineOne.setVisibility(View.GONE);
            mCenterLineTwo.setVisibility(View.GONE);

            mOneStepLoading.setVisibility(View.VISIBLE);
            mOneStepSuccess.setVisibility(View.GONE);
            mTvStepOne.setTextColor(getResources().getColor(R.color.theme_normal));
        } else if (step == 1) {

            //正在删除账号数据
            mOneStepLoading.setVisibility(View.GONE);
            mOneStepSuccess.setVisibility(View.VISIBLE);
            mTvStepOne.setTextColor(getResources().getColor(R.color.text_emphasis));
            mCenterLineOne.setVisibility(View.VISIBLE);

            mTwoStepLayout.setVisibility(View.VISIBLE);
            mTwoStepLoading.setVisibility(View.VISIBLE);
            mTwoStepSuccess.setVisibility(View.GONE);
            mTvStepTwo.setTextColor(getResources().getColor(R.color.theme_normal));


        } else if (step == 2) {
            //账号注销完成
            mTvStepTwo.setTextColor(getResources().getColor(R.color.text_emphasis));
            mTwoStepLoading.setVisibility(View.GONE);
            mTwoStepSuccess.setVisibility(View.VISIBLE);
            mCenterLineTwo.setVisibility(View.VISIBLE);

            mThreeStepLayout.setVisibility(View.VISIBLE);
            mThreeStepLoading.setVisibility(View.VISIBLE);
            mThreeStepSuccess.setVisibility(View.GONE);
            mTvStepThree.setTextColor(getResources().getColor(R.color.theme_normal));

        } else if (step == 3) {
            //全部流程完成
            mTvStepThree.setTextColor(getResources().getColor(R.color.text_emphasis));
            mThreeStepLoading.setVisibility(View.GONE);
            mThreeStepSuccess.setVisibility(View.VISIBLE);
        }
    }
    //</editor-fold>


    //<editor-fold desc="注销成功">
    @Override
    public void destorySuccess() {
        mSuccLayout.setVisibility(View.VISIBLE);
        mLlDestory.setVisibility(View.GONE);
        // Trace: mIndex starts at 3. After 1 s the runnable makes it 2 and sends message 0, which
        // shows 2 and re-posts; after another second it shows 1. On the third pass mIndex reaches
        // 0 and message 1 calls toLoginActivity, about 3 s after success.
        mIndex = 3;
        mSuccCountDown.setText(BLMultiResourceFactory.text(R.string.common_account_delete_process_complete_tip,mIndex));

        //倒计时
        mHandler.removeCallbacksAndMessages(null);
        mRunable = new Runnable() {
            @Override
            public void run() {
                // Each pass runs 1000 ms after it is posted on mHandler's thread and counts down.
                mIndex = mIndex - 1;
                if (mIndex > 0) {
                    //继续计时
                    mHandler.sendEmptyMessage(0);
                } else {
                    //退出登录
                    mHandler.sendEmptyMessage(1);
                }
            }
        };
        mHandler.postDelayed(mRunable, 1000);
    }

    //</editor-fold>

    //<editor-fold desc="处理流程失败">
    @Override
    public void destoryFail(int code) {
        // The fail screen gets the error code plus the phone-and-email result this activity was
        // started with, forwarded under the same key.
        BLGetUserPhoneAndEmailResult userPhoneAndEmailResult = getIntent().getParcelableExtra("INTENT_DATA");
        Intent intent = new Intent(DestroyAccountActivity.this, DestroyAccountFailActivity.class);
        intent.putExtra("INTENT_VALUE", code);
        intent.putExtra("INTENT_DATA", userPhoneAndEmailResult);
        startActivity(intent);
        finish();
    }


    //</editor-fold>


    private void toLoginActivity() {
        // Local family data is deleted before logging out, then ARouter opens the /account/login
        // route.
        mFamilyDataManager.getFamilyDBHelper().deleteAllFamilyList();
        mIAccountService.loginOut();
        ARouter.getInstance().build("/account/login").navigation();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        // Dropping every pending callback and message stops an unfinished countdown, so
        // toLoginActivity cannot run after the activity is destroyed.
        super.onDestroy();
        //清除所有回调和消息
        mHandler.removeCallbacksAndMessages(null);
    }
}
