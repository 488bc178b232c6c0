/*
 * Lists the users a device is shared with, and lets the user remove one or open the QR page to
 * share it with more. DeviceSharePresenter does the requests and answers through
 * IDeviceShareMvpView. onShareUserList replaces mUserList, refreshes the adapter and toggles the
 * empty-state text. onDelShareSuccess removes one user and redraws through onShareUserList. The
 * list is queried in onResume, so it reloads each time the page comes back into view, including
 * after returning from the QR page.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceSharePresenter;
import cn.com.broadlink.unify.app.device.view.IDeviceShareMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharing of the device INTENT_DEVICE: the users it is shared with (tap one to end that share)
 * and the button to the QR code that shares it with one more.
 */
public class DeviceShareActivity extends TitleActivity implements IDeviceShareMvpView {

    @BLViewInject(id = R.id.tv_share_users, textKey = R.string.common_device_share_users)
    public TextView mTvShareUsers;

    @BLViewInject(id = R.id.rv_share_user)
    public RecyclerView mRvShareUser;

    @BLViewInject(id = R.id.tv_no_share_user, textKey = R.string.common_device_share_no_user)
    public TextView mTvNoShareUser;

    @BLViewInject(id = R.id.btn_share, textKey = R.string.common_device_share2)
    public Button mBtnShare;

    public DeviceSharePresenter mDeviceSharePresenter;

    public BLEndpointInfo mEndpointInfo;

    /**
     * Single list shared by the adapter and the callbacks. It is cleared and refilled in place, so
     * the adapter, built over this object, stays in step.
     */
    public List<BLGetUserInfoResult.UserInfo> mUserList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_share);
        setTitle(R.string.common_device_share2);
        setBackBlackVisible();
        mEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        mDeviceSharePresenter.attachView(this);
        mRvShareUser.setLayoutManager(new LinearLayoutManager(this));
        BLBaseRecyclerAdapter<BLGetUserInfoResult.UserInfo> adapter = new BLBaseRecyclerAdapter<BLGetUserInfoResult.UserInfo>(mUserList, R.layout.item_device_share_user) {
            @Override
            public void onBindViewHolder(BLBaseViewHolder holder, int position) {
                holder.setText(R.id.tv_user_name, getItem(position).getNickname());
            }
        };
        adapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The user is captured before the dialog opens, so confirming later targets this
                // entry even if the list has been reloaded meanwhile.
                final BLGetUserInfoResult.UserInfo userInfo = mUserList.get(position);
                BLAlertDialog.Builder(DeviceShareActivity.this)
                        .setMessage(BLMultiResourceFactory.text(R.string.common_device_share_cancel_confirm, userInfo.getNickname()))
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                // The removal is sent only from the confirm button.
                                mDeviceSharePresenter.delShare(mEndpointInfo, userInfo);
                            }
                        }).show();
            }
        });
        mRvShareUser.setAdapter(adapter);
        mBtnShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Passes the same device on, so the QR page shares the device shown here.
                Intent intent = new Intent(DeviceShareActivity.this, DeviceQrCodeShareActivity.class);
                intent.putExtra("INTENT_DEVICE", mEndpointInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first show and on every return to the page, so changes made elsewhere appear
        // without a manual refresh.
        mDeviceSharePresenter.queryShareUsers(mEndpointInfo.getEndpointId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDeviceSharePresenter.detachView();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Each call builds a new dialog rather than reusing one.
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void onShareUserList(List<BLGetUserInfoResult.UserInfo> userList) {
        mUserList.clear();
        mUserList.addAll(userList);
        mRvShareUser.getAdapter().notifyDataSetChanged();
        // The empty text shows only when no user remains, for example after removing the last one.
        mTvNoShareUser.setVisibility(mUserList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDelShareSuccess(BLGetUserInfoResult.UserInfo userInfo) {
        // remove relies on the passed object matching an entry through equals. If none matches,
        // the list is unchanged and simply redrawn.
        mUserList.remove(userInfo);
        onShareUserList(new ArrayList<>(mUserList));
    }
}
