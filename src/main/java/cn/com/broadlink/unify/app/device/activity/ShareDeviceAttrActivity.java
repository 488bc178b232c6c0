/*
 * Shows a device that another user shares with this one, and lets the user leave the share.
 * onCreate looks up the share record for the "did" extra through the presenter and fills in the
 * device name. It then asks the presenter for the sharer's nickname, which is shown when
 * onShareUserName is called, and arms the quit button. Quitting goes through a confirm dialog and
 * then presenter.quitShare, whose outcome is handled in onQuitShareResult. The presenter is
 * attached in onCreate and detached in onDestroy.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.ShareDeviceAttrPresenter;
import cn.com.broadlink.unify.app.device.view.IShareDeviceAttrMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import dagger.android.AndroidInjection;

/**
 * The properties of the device "did" that someone shares with the user: its name, who shares it,
 * and leaving the share.
 */
@Route(path = "/device/shareAttribute")
public class ShareDeviceAttrActivity extends TitleActivity implements IShareDeviceAttrMvpView {

    @BLViewInject(id = R.id.siv_device_name, textKey = R.string.common_device_property_device_name)
    public BLSingleItemView mSivDeviceName;

    @BLViewInject(id = R.id.siv_share_from, textKey = R.string.common_device_share_from_title)
    public BLSingleItemView mSivShareFrom;

    @BLViewInject(id = R.id.btn_quit_share, textKey = R.string.common_device_share_quit)
    public Button mBtnQuitShare;

    public ShareDeviceAttrPresenter mShareDeviceAttrPresenter;

    public ShareEndpointInfo mShareEndpointInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that mShareDeviceAttrPresenter is set before
        // anything below uses it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_device_attr);
        setTitle(R.string.common_device_property_device_info);
        setBackBlackVisible();
        // The view is attached before the first presenter call, so any view callback the presenter
        // makes already has this activity as its target.
        mShareDeviceAttrPresenter.attachView(this);
        mShareEndpointInfo = mShareDeviceAttrPresenter.shareEndpointInfo(getIntent().getStringExtra("did"));
        // Without a share record or its endpoint there is nothing to show, so the page closes.
        // Returning here skips the name, the nickname query and the quit button setup, while
        // onDestroy still detaches the presenter.
        if (mShareEndpointInfo == null || mShareEndpointInfo.getEndpointInfo() == null) {
            finish();
            return;
        }
        mSivDeviceName.setValue(mShareEndpointInfo.getEndpointInfo().getFriendlyName());
        mShareDeviceAttrPresenter.queryShareUserName(mShareEndpointInfo.getOwnerUserId());
        mBtnQuitShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                BLAlertDialog.Builder(ShareDeviceAttrActivity.this)
                        .setMessage(BLMultiResourceFactory.text(R.string.common_device_share_quit_confirm))
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                // mShareEndpointInfo is non-null here, because onCreate returns
                                // before setting this listener when it is null.
                                mShareDeviceAttrPresenter.quitShare(mShareEndpointInfo);
                            }
                        }).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mShareDeviceAttrPresenter.detachView();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Each call builds a new dialog bound to this activity.
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void onShareUserName(String nickName) {
        mSivShareFrom.setValue(nickName);
    }

    @Override
    public void onQuitShareResult(BaseResult result) {
        // On success the user is sent to the home route and this page closes, since the device is
        // no longer shared with them.
        if (result != null && result.isSuccess()) {
            ARouter.getInstance().build("/common/home").navigation();
            finish();
        } else {
            // The server's message is preferred. A null result, or one without a message, shows
            // the localized quit-failed text instead.
            BLToastUtils.show(result != null && result.getMsg() != null ? result.getMsg() : BLMultiResourceFactory.text(R.string.common_device_share_quit_failed));
        }
    }
}
