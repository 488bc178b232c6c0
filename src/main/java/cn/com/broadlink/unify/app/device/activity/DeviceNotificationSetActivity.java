/*
 * Lists the notification rules of one device and lets an admin add, open, toggle, delete and
 * bulk-edit them. The rules live in mIftttInfos, the same list instance handed to the adapter, so
 * the load, delete and update callbacks change it in place and then refresh the adapter. The list
 * is queried again on every resume, which also picks up rules saved in
 * DeviceNotificationAddActivity. Adding or opening a rule first checks that the app may post
 * notifications, and otherwise offers the app's system settings page. A title-bar button, present
 * only while rules are shown, toggles edit mode.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.adapter.DeviceNotificatioSetAdapter;
import cn.com.broadlink.unify.app.device.presenter.DeviceNotificationPresenter;
import cn.com.broadlink.unify.app.device.view.IDeviceNotificationView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import androidx.core.app.NotificationManagerCompat;
import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送设置页面
 */
public class DeviceNotificationSetActivity extends TitleActivity implements IDeviceNotificationView {

    @BLViewInject(id = R.id.ll_no_data_layout)
    public RelativeLayout mLLNoDataLayout;
    @BLViewInject(id = R.id.ll_data_layout)
    public LinearLayout   mLLDataLayout;
    @BLViewInject(id = R.id.tv_no_data_tip, textKey = R.string.common_device_property_push_setting_no_push)
    public TextView       mTvNoDataTip;

    @BLViewInject(id = R.id.btn_add_notify, textKey = R.string.common_device_property_push_setting_button_add)
    public Button mBtnAddNotify;
    @BLViewInject(id = R.id.rv_linkage)
    public RecyclerView mRvNotify;
    @BLViewInject(id = R.id.tv_add_notify, textKey = R.string.common_device_property_push_setting_button_add)
    public TextView mTvAddNotify;
    public DeviceNotificationPresenter mDevNotifyPresenter;

    /**
     * Null whenever the empty layout is shown; null also means the edit button has not been
     * created yet.
     */
    public Button mBtnRight;
    /**
     * Current edit mode, passed to the adapter on each edit-mode refresh.
     */
    public boolean mIsEdit;
    /**
     * Shared with the adapter and never reassigned.
     */
    public List<IFTTTInfo>          mIftttInfos         = new ArrayList<>();//推送设置列表
    public DeviceNotificatioSetAdapter mDevNoticaitonSetAdapter;
    public BLEndpointInfo           mEndpointInfo;

    private void initData() {
        mEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
    }

    /**
     * Builds the adapter, which setListener needs, so this must run first.
     */
    private void initView() {
        setTitle(BLMultiResourceFactory.text(R.string.common_device_property_push_setting));
        setBackBlackVisible();
        mDevNoticaitonSetAdapter = new DeviceNotificatioSetAdapter(mIftttInfos);
        mRvNotify.setLayoutManager(new LinearLayoutManager(this));
        mRvNotify.setAdapter(mDevNoticaitonSetAdapter);
    }

    private void setListener() {
        mBtnAddNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAddNotify(null);
            }
        });
        mTvAddNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAddNotify(null);
            }
        });
        mDevNoticaitonSetAdapter.setNotificationItemClickListener(new DeviceNotificatioSetAdapter.OnNotificationItemClickListener() {
            @Override
            public void onNotificationItemClickListener(int position) {
                // Negative positions such as -1 are ignored.
                if (position > -1) {
                    toAddNotify(mIftttInfos.get(position));
                }
            }
        });
        mDevNoticaitonSetAdapter.setNotificationDelListener(new DeviceNotificatioSetAdapter.OnNotificationDelListener() {
            @Override
            public void onNoticationDelListener(IFTTTInfo iftttInfo) {
                mDevNotifyPresenter.deleteNotifyIFTTTInfo(iftttInfo);
            }
        });
        mDevNoticaitonSetAdapter.setNotificationSwitchListener(new DeviceNotificatioSetAdapter.OnNotifiationSwitchListener() {
            @Override
            public void onNotifcationSwitchListener(IFTTTInfo iftttInfo) {
                // Flips the local rule before sending it: 1 becomes 0, and any other value becomes
                // 1.
                iftttInfo.setEnable(iftttInfo.getEnable() == 1 ? 0 : 1);
                mDevNotifyPresenter.updateLinkageInfo(iftttInfo);
            }
        });
    }

    /**
     * 用于编辑或添加推送信息，包括添加通知的时候，判断是否有通知权限
     *
     * @param iftttInfo
     */
    private void toAddNotify(IFTTTInfo iftttInfo) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(DeviceNotificationSetActivity.this);
        // Only when the app may post notifications does the add screen open; otherwise a dialog
        // offers the settings page.
        if (notification.areNotificationsEnabled()) {
            Intent intent = new Intent(DeviceNotificationSetActivity.this, DeviceNotificationAddActivity.class);
            intent.putExtra("INTENT_DEVICE", mEndpointInfo);
            // Passing no rule makes the add screen start in add mode.
            if (iftttInfo != null) {
                intent.putExtra("INTENT_DATA", iftttInfo);
            }
            startActivity(intent);
        } else {
            BLAlertDialog.Builder(DeviceNotificationSetActivity.this)
                    .setMessage(BLMultiResourceFactory.text(R.string.common_automation_edit_action_select_notification_pop_up_permission_android))
                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set), new BLAlertDialog.OnBLDialogBtnListener() {
                        @Override
                        public void onClick(Button btn) {
                            // Opens the system details page for this app's own package;
                            // FLAG_ACTIVITY_NEW_TASK starts it as a new task.
                            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            localIntent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(localIntent);
                        }
                    }).setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel), new BLAlertDialog.OnBLDialogBtnListener() {
                @Override
                public void onClick(Button btn) {
                }
            }).show();
        }
    }

    @Override
    public BLProgressDialog getProgressDilog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_notification_set_layout);
        AndroidInjection.inject(this);
        mDevNotifyPresenter.attachView(this);
        initData();
        initView();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list reflects changes made on other
        // screens.
        mDevNotifyPresenter.queryNotifyIfTTTInByDid(mEndpointInfo.getEndpointId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDevNotifyPresenter.detachView();
    }

    @Override
    public void getNotifyIfTTTInfo(List<IFTTTInfo> iftttInfos) {
        // The empty branch leaves mIftttInfos untouched and drops the edit button and edit state.
        if (iftttInfos == null || iftttInfos.size() == 0) {
            mLLNoDataLayout.setVisibility(View.VISIBLE);
            mLLDataLayout.setVisibility(View.GONE);
            removeRightAllViews();
            mBtnRight = null;
            setTitle(BLMultiResourceFactory.text(R.string.common_device_property_push_setting));
            mIsEdit = false;
        } else {
            mLLNoDataLayout.setVisibility(View.GONE);
            mLLDataLayout.setVisibility(View.VISIBLE);
            // Clearing and refilling, rather than reassigning, keeps the adapter's reference
            // valid.
            mIftttInfos.clear();
            mIftttInfos.addAll(iftttInfos);
            // The edit button is created only once; later loads reuse it and keep the current edit
            // mode.
            if (mBtnRight == null) {
                mIsEdit = false;
                setTitle(BLMultiResourceFactory.text(R.string.common_device_property_push_setting_notificaition_title));
                mBtnRight = addRightBtn(BLMultiResourceFactory.text(R.string.common_main_button_edit), getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        if (mIsEdit) {
                            exitEidtMode();
                        } else {
                            intoEditMode();
                        }
                    }
                });
            }
            mDevNoticaitonSetAdapter.notifyDataSetChanged(mIsEdit);
        }
        // Runs after both branches so visibility matches the user's role after every load.
        checkUserPermission();
    }

    @Override
    public void onDeleteSuccess(IFTTTInfo iftttInfo) {
        // Removal relies on IFTTTInfo equality with the object the adapter passed to the delete
        // listener.
        mIftttInfos.remove(iftttInfo);
        mDevNoticaitonSetAdapter.notifyDataSetChanged();
    }

    /**
     * Linear scan returning the first index whose rule id equals the argument, or -1 when none
     * matches.
     */
    private int getIndexByRuleId(String ruleid) {
        for (int i = 0; i < mIftttInfos.size(); i++) {
            if (mIftttInfos.get(i).getRuleid().equals(ruleid)) {
                return i;
            }
        }
        return -1;
    }
    @Override
    public void updateNotifyIFTTTInfo(IFTTTInfo iftttInfo) {
        // A rule not found in the list is not added; the adapter is still refreshed.
        int index = getIndexByRuleId(iftttInfo.getRuleid());
        if (index != -1) {
            mIftttInfos.set(index, iftttInfo);
        }
        mDevNoticaitonSetAdapter.notifyDataSetChanged();
    }

    /**
     * Edit button and both add controls are shown only to admins; the edit button is skipped while
     * it is null.
     */
    private void checkUserPermission() {
        if (mBtnRight != null) {
            mBtnRight.setVisibility(BLUserPermissions.isAdmin() ? View.VISIBLE : View.GONE);
        }
        mTvAddNotify.setVisibility(BLUserPermissions.isAdmin() ? View.VISIBLE : View.GONE);
        mBtnAddNotify.setVisibility(BLUserPermissions.isAdmin() ? View.VISIBLE : View.GONE);

    }


    /**
     * 进入编辑模式
     */
    public void intoEditMode() {
        // Hides the text add link while editing.
        mIsEdit = true;
        setTitle(BLMultiResourceFactory.text(R.string.common_device_property_push_setting_notification_edit_title));
        mBtnRight.setText(BLMultiResourceFactory.text(R.string.common_general_button_finish));
        mDevNoticaitonSetAdapter.notifyDataSetChanged(mIsEdit);
        mTvAddNotify.setVisibility(View.GONE);
    }

    /**
     * 退出编辑模式
     */
    public void exitEidtMode() {
        // If deletions emptied the list while editing, the screen falls back to the empty layout
        // and drops the edit button; otherwise it restores the list title and the Edit label.
        mIsEdit = false;
        if (mIftttInfos.size() == 0) {
            mLLNoDataLayout.setVisibility(View.VISIBLE);
            mLLDataLayout.setVisibility(View.GONE);
            removeRightAllViews();
            mBtnRight = null;
            setTitle(BLMultiResourceFactory.text(R.string.common_device_property_push_setting));
        } else {
            setTitle(BLMultiResourceFactory.text(R.string.common_device_property_push_setting_notificaition_title));
            mBtnRight.setText(BLMultiResourceFactory.text(R.string.common_main_button_edit));
        }
        mDevNoticaitonSetAdapter.notifyDataSetChanged(mIsEdit);
        mTvAddNotify.setVisibility(View.VISIBLE);
    }
}
