package cn.com.broadlink.unify.app.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrInputActivity;
import cn.com.broadlink.unify.app.main.presenter.AppActivatePresenter;
import cn.com.broadlink.unify.app.main.view.IAppActivateView;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

/**
 * The typed entry of the activation code (from the activation scan screen): the code is handed to
 * the activation presenter instead of the common QR resolution.
 */
public class AppActivateQRCodeInputActivity extends CommonQrInputActivity implements IAppActivateView {

    /** Injected by AppActivateQRCodeInputActivity_MembersInjector, before onCreate attaches it. */
    public AppActivatePresenter mAppActivatePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppActivatePresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAppActivatePresenter.detachView();
    }

    @Override
    public void onDealQR(String text) {
        if (!TextUtils.isEmpty(text)) {
            mAppActivatePresenter.downloadActivateInfo(text);
        }
    }

    /** Starts the app again from the loading screen, which now finds it activated. */
    @Override
    public void activateSuccess(String userNewToken) {
        Intent intent = new Intent(this, LoadingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        List<Activity> activityList = BLAppUtils.getActivityList();
        for (Activity activity : activityList) {
            if (!(activity instanceof LoadingActivity)) {
                activity.finish();
            }
        }
    }

    @Override
    public void invalidQrCode(String url) {
        showAlert(!TextUtils.isEmpty(url) ? url : BLMultiResourceFactory.text(R.string.common_qr_invalid_code));
    }
}
