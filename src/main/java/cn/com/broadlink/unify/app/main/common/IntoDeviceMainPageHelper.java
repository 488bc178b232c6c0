/*
 * Opens a device's H5 control page, its scene page, or one of its linkage action, event and
 * condition pages; the IR variant goes to its own page with no checks. If the product's H5
 * resources are missing, a bottom progress dialog is built first and the resources are fetched, by
 * download or by copying bundled assets. On success the code routes to the page chosen by the
 * TYPE_* code; on failure it turns the dialog into a retry prompt. The public entry points store
 * the endpoint, URL params, callback URI and keep-time flag in fields, which the to* methods read
 * later, possibly after the download finishes. All dialog updates are posted through mHandler.
 */
package cn.com.broadlink.unify.app.main.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;

import java.util.List;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.dialog.BLProgressAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.common.data.EventInitDialogInfo;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointUiResInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.service.ProductUIScriptManager;
import cn.com.broadlink.unify.libs.h5_bridge.constants.DeviceModeConfig;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class IntoDeviceMainPageHelper {

    /**
     * Page codes carried through a download so that onCompleted knows which page to open;
     * toIFTTTPage uses -1 when the linkage type matches none of them.
     */
    public static final int TYPE_MAIN_PAGE         = 0x00;
    public static final int TYPE_SCENE_PAGE        = 0x01;
    public static final int TYPE_IFTTT_ACTION_PAGE = 0x02;
    public static final int TYPE_IFTTT_EVENT_PAGE  = 0x03;
    public static final int TYPE_IFTTT_CONDITION_PAGE = 0x04;

    public Context                 mContext;
    public BLProgressAlertDialog   mBLProgressAlertDialog;
    public Handler                 mHandler;
    /**
     * Null while a download is in flight, then true or false from onCompleted; each new download
     * resets it to null.
     */
    public Boolean                 mDownUIResult = null;
    /**
     * Sent as "urlParams" to the device control page; only the navigation(Object) overloads set
     * it.
     */
    public String                  mUrlParams;
    /**
     * Sent as "callBackUrl" to the scene page; only toScenePage sets it.
     */
    public String                  mCallbackUri;
    public BLEndpointInfo          mEndpointInfo;

    /**
     * Forwarded as INTENT_SELECT_KEEPTIME to the event and condition pages only, not to the action
     * page.
     */
    public boolean mKeepTime;

    public static final String TAG = "IntoDeviceMainPageHelper";

    /**
     * A Handler built without a Looper binds to the calling thread's looper, so the helper must be
     * constructed on a looper thread; every posted UI update runs there.
     */
    public IntoDeviceMainPageHelper(Context context) {
        mContext = context;
        mHandler = new Handler();
    }

    /**
     * Resets the result, shows 1% before any callback arrives, then starts the fetch for the
     * endpoint's product; events for other product ids are filtered out.
     */
    private void downLoadDevUiScript(final BLEndpointInfo endpointInfo, final int type) {
        mDownUIResult = null;
        showProgress(1);
        downLoadDevUiScript(endpointInfo.getProductId(), new ProductUIScriptManager.DownLoadProgressListener() {
            @Override
            public void onProgress(String pid, float progress) {
                // The listener can receive events for other products, so only this endpoint's
                // product id drives the dialog.
                if (!endpointInfo.getProductId().equals(pid)) {
                    return;
                }
                // The cast truncates, so a progress of 42.7 shows as 42.
                showProgress((int) progress);
            }

            @Override
            public void onCompleted(String pid, Boolean loadSuccess) {
                MessageEndpointUiResInfo messageEndpointUiResInfo = new MessageEndpointUiResInfo();
                // This event is posted on every completion, including other products and failures,
                // before the product id filter runs.
                EventBus.getDefault().post(messageEndpointUiResInfo);

                if (endpointInfo.getProductId().equals(pid)) {
                    // If the user cancelled the dialog, or it is no longer showing, the finished
                    // download opens no page.
                    if (mBLProgressAlertDialog != null && mBLProgressAlertDialog.dialog().isShowing()) {
                        // A null loadSuccess counts as a failure.
                        mDownUIResult = loadSuccess != null && loadSuccess;
                        if (mDownUIResult) {
                            // Navigation is posted because the completion may arrive on a
                            // background thread.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (type == TYPE_MAIN_PAGE) {
                                        toDeviceMainActivity();
                                    } else if (type == TYPE_SCENE_PAGE) {
                                        toDeviceSceneActivity();
                                    } else if (type == TYPE_IFTTT_ACTION_PAGE) {
                                        toDeviceIFTTTActionActivity();
                                    } else if (type == TYPE_IFTTT_EVENT_PAGE) {
                                        toDeviceIFTTTEventActivity();
                                    } else if (type == TYPE_IFTTT_CONDITION_PAGE) {
                                        toDeviceIFTTTConditionActivity();
                                    }
                                }
                            });

                        } else {
                            showDownFailView(type);
                        }
                    }
                }
            }
        });
    }

    /**
     * Finishes every activity tracked by BLAppUtils except HomepageActivity and DeviceH5Activity
     * instances, leaving the home page and H5 pages in the stack.
     */
    private void finishActivity() {
        // finish others activity
        List<Activity> activityList = BLAppUtils.getActivityList();
        for (Activity activity : activityList) {
            if (activity instanceof HomepageActivity || activity instanceof DeviceH5Activity) {
                continue;
            }
            activity.finish();
        }
    }

    /**
     * Turns the dialog that is already showing into a failure state, with a Retry confirm button
     * that restarts the same page type. confimBtnDismiss returning false keeps the dialog open for
     * the retry. Cancel clears the field, so later showProgress posts do nothing.
     */
    private void showDownFailView(final int type) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBLProgressAlertDialog.setProgressHint(BLMultiResourceFactory.text(R.string.common_device_discover_inteializing_failed));
                mBLProgressAlertDialog.showFlagImage(R.mipmap.icon_update_fail);
                mBLProgressAlertDialog.dialog().setConfimButton(BLMultiResourceFactory.text(R.string.common_device_property_firup_button_retry), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(final Button button) {
                        showDownUIView(type);
                    }
                })
                        .setBLDialogDismissListener(new BLAlertDialog.BLDialogDismissListener() {
                            @Override
                            public boolean confimBtnDismiss() {
                                return false;
                            }

                            @Override
                            public boolean cancelBtnDismiss() {
                                mBLProgressAlertDialog = null;
                                return super.cancelBtnDismiss();
                            }
                        });
            }

        });
    }

    /**
     * Restarts the download for mEndpointInfo, then greys the cancel button and removes the
     * confirm button, which clears a previous Retry. The progress dialog must already exist, so
     * callers build it first with showDownloadUIProgressProgress.
     */
    private void showDownUIView(int i) {
        downLoadDevUiScript(mEndpointInfo, i);
        mBLProgressAlertDialog.dialog().getCancelButton().setTextColor(mContext.getResources().getColor(R.color.text_hint));
        mBLProgressAlertDialog.dialog().setConfimButton(null);
    }

    /**
     * Builds the progress dialog, titled with the device's friendly name, on a 0–100 scale with
     * only a cancel button. It posts EventInitDialogInfo(true) when shown and
     * EventInitDialogInfo(false) when dismissed, so subscribers can track whether this dialog is
     * up.
     */
    private void showDownloadUIProgressProgress(Context context, BLEndpointInfo endpointInfo) {
        mBLProgressAlertDialog = BLProgressAlertDialog.Builder(context);
        mBLProgressAlertDialog.setMaxProgress(100);
        mBLProgressAlertDialog.dialog().setTitle(endpointInfo.getFriendlyName())
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setBLDialogDismissListener(new BLAlertDialog.BLDialogDismissListener() {

                    @Override
                    public boolean confimBtnDismiss() {
                        return false;
                    }
                })
                .show(Gravity.BOTTOM)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        EventBus.getDefault().post(new EventInitDialogInfo(false));
                    }
                });

        EventBus.getDefault().post(new EventInitDialogInfo(true));
    }

    /**
     * Posted to the handler so that download threads can report progress. The call is skipped once
     * cancel has cleared the dialog, and the hint string is formatted with the same percentage.
     */
    private void showProgress(final int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBLProgressAlertDialog != null) {
                    mBLProgressAlertDialog.setProgress(progress);
                    mBLProgressAlertDialog.setProgressHint(BLMultiResourceFactory.text(R.string.common_device_discover_inteializing_device, progress));
                }
            }
        });
    }

    /**
     * Dismisses any progress dialog, then needs three things: a non-empty device param path, that
     * path existing on disk, and a profile that supports scenes. If any is missing, it shows the
     * automation "not supported" alert and does not navigate.
     */
    private void toDeviceIFTTTActionActivity() {
        if (mBLProgressAlertDialog != null) {
            mBLProgressAlertDialog.dialog().dismiss();
        }
        String devicePackagePath = EndpointResPathProvider.deviceParamPath(mEndpointInfo.getProductId());
        if (TextUtils.isEmpty(devicePackagePath) || !new File(devicePackagePath).exists() || !EndpointResPathProvider.isSupportSceneDevice(EndpointProfileTools.profileInfoByPid(mEndpointInfo.getProductId()))) {
            BLAlertDialog dialog = BLAlertDialog.Builder(mContext).setMessage(BLMultiResourceFactory.text(R.string.common_automation_select_device_not_support_pop_up_content));
            dialog.setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_i_know)).show();
            return;
        }

        ARouter.getInstance().build("/linkage/h5")
                .withString("urlParams", "?type=scene")
                .withInt("action", 1)
                .withString("did", mEndpointInfo.getEndpointId())
                .withSerializable("INTENT_TYPE", ConstantsLinkage.Type.ACTION)
                .navigation();
    }

    /**
     * Unlike the action page, this checks only the IFTTT resource path, with no scene-support
     * check. It routes with action=condition and action code 2.
     */
    private void toDeviceIFTTTConditionActivity() {
        if (mBLProgressAlertDialog != null) {
            mBLProgressAlertDialog.dialog().dismiss();
        }
        String devicePackagePath = EndpointResPathProvider.deviceIftttPath(mEndpointInfo.getProductId());
        if (TextUtils.isEmpty(devicePackagePath) || !new File(devicePackagePath).exists()) {
            BLAlertDialog dialog = BLAlertDialog.Builder(mContext).setMessage(BLMultiResourceFactory.text(R.string.common_automation_select_device_not_support_pop_up_content));
            dialog.setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_i_know)).show();
            return;
        }

        ARouter.getInstance().build("/linkage/h5")
                .withString("urlParams", "?action=condition")
                .withInt("action", 2)
                .withString("did", mEndpointInfo.getEndpointId())
                .withSerializable("INTENT_TYPE", ConstantsLinkage.Type.CONDITION)
                .withBoolean("INTENT_SELECT_KEEPTIME", mKeepTime)
                .navigation();
    }

    /**
     * This is the same check as the condition page, but it routes with action=trigger and the
     * EVENT type.
     */
    private void toDeviceIFTTTEventActivity() {
        if (mBLProgressAlertDialog != null) {
            mBLProgressAlertDialog.dialog().dismiss();
        }
        String devicePackagePath = EndpointResPathProvider.deviceIftttPath(mEndpointInfo.getProductId());
        if (TextUtils.isEmpty(devicePackagePath) || !new File(devicePackagePath).exists()) {
            BLAlertDialog dialog = BLAlertDialog.Builder(mContext).setMessage(BLMultiResourceFactory.text(R.string.common_automation_select_device_not_support_pop_up_content));
            dialog.setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_i_know)).show();
            return;
        }

        ARouter.getInstance().build("/linkage/h5")
                .withString("urlParams", "?action=trigger")
                .withInt("action", 2)
                .withString("did", mEndpointInfo.getEndpointId())
                .withSerializable("INTENT_TYPE", ConstantsLinkage.Type.EVENT)
                .withBoolean("INTENT_SELECT_KEEPTIME", mKeepTime)
                .navigation();
    }

    /**
     * Dismisses any progress dialog, opens the control page with the endpoint as a parcelable,
     * then finishes other activities.
     */
    private void toDeviceMainActivity() {
        if (mBLProgressAlertDialog != null) {
            mBLProgressAlertDialog.dialog().dismiss();
        }

        // mUrlParams keeps the value from the last navigation(Object, String) call, unless
        // navigation(Object) has cleared it since.
        ARouter.getInstance().build("/device/h5")
                .withString("did", mEndpointInfo.getEndpointId())
                .withString("urlParams", mUrlParams)
                .withParcelable("deviceInfo", mEndpointInfo)
                .navigation();

        finishActivity();
    }

    /**
     * Uses the same checks as the action page but shows the scene "not supported" text. It
     * navigates with request code 1002, so the result returns to mContext's onActivityResult.
     * mContext must be an Activity, or the cast throws.
     */
    private void toDeviceSceneActivity() {
        if (mBLProgressAlertDialog != null) {
            mBLProgressAlertDialog.dialog().dismiss();
        }
        String devicePackagePath = EndpointResPathProvider.deviceParamPath(mEndpointInfo.getProductId());
        if (TextUtils.isEmpty(devicePackagePath) || !new File(devicePackagePath).exists() || !EndpointResPathProvider.isSupportSceneDevice(EndpointProfileTools.profileInfoByPid(mEndpointInfo.getProductId()))) {
            BLAlertDialog dialog = BLAlertDialog.Builder(mContext).setMessage(BLMultiResourceFactory.text(R.string.common_scene_select_device_not_support_pop_up_content));
            dialog.setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_i_know)).show();
            return;
        }

        ARouter.getInstance().build("/device/h5")
                .withString("urlParams", "?type=scene")
                .withInt("action", 1)
                .withString("callBackUrl", mCallbackUri)
                .withString("did", mEndpointInfo.getEndpointId())
                .navigation((Activity) mContext, 1002);
    }

    /**
     * IR devices need no H5 resources, so they route directly with no download or checks.
     */
    private void toIrDevicePage(IRDeviceInfo irDeviceInfo) {
        ARouter.getInstance().build("/ir/device")
                .withSerializable("deviceInfo", irDeviceInfo)
                .navigation();
    }

    /**
     * Clears mUrlParams so that a value from an earlier two-argument call is not reused.
     */
    public void navigation(Object object) {
        mUrlParams = null;
        navigation(object, DeviceModeConfig.DeviceType.NORMAL);
    }

    public void navigation(Object object, String urlParams) {
        mUrlParams = urlParams;
        navigation(object, DeviceModeConfig.DeviceType.NORMAL);
    }

    /**
     * 跳转设备控制页
     *
     * @param object             设备信息
     * @param deviceType         设备模式类型
     */
    public void navigation(Object object, DeviceModeConfig.DeviceType deviceType) {
        // The static mode is set before dispatch, even when the object is neither type and nothing
        // else happens.
        DeviceModeConfig.type = deviceType;
        // Other object types, and null, are ignored.
        if (object instanceof BLEndpointInfo) {
            navigation((BLEndpointInfo) object);
        } else if (object instanceof IRDeviceInfo) {
            toIrDevicePage((IRDeviceInfo) object);
        }
    }

    /**
     * The dialog must be built before showDownUIView, which styles its buttons. If resources are
     * present, the page opens at once with no dialog.
     */
    private void navigation(BLEndpointInfo endpointInfo) {
        mEndpointInfo = endpointInfo;
        if (EndpointResPathProvider.h5ResIsMissing(endpointInfo.getProductId())) {
            showDownloadUIProgressProgress(mContext, endpointInfo);
            showDownUIView(TYPE_MAIN_PAGE);
        } else {
            toDeviceMainActivity();
        }
    }

    public void toScenePage(BLEndpointInfo endpointInfo, String callbackUri) {
        mEndpointInfo = endpointInfo;
        mCallbackUri = callbackUri;
        // If resources are present but the device param path is empty, nothing happens.
        if (EndpointResPathProvider.h5ResIsMissing(endpointInfo.getProductId())) {
            showDownloadUIProgressProgress(mContext, endpointInfo);
            showDownUIView(TYPE_SCENE_PAGE);
        } else if (!TextUtils.isEmpty(EndpointResPathProvider.deviceParamPath(endpointInfo.getProductId()))) {
            toDeviceSceneActivity();
        }
    }

    public void toIFTTTPage(BLEndpointInfo endpointInfo, ConstantsLinkage.Type type, boolean keepTime) {
        mEndpointInfo = endpointInfo;
        mKeepTime = keepTime;
        // If the type is unmatched, pageType stays -1. A download then completes without opening a
        // page, and the direct path does nothing.
        int pageType = -1;
        if (type == ConstantsLinkage.Type.ACTION) {
            pageType = TYPE_IFTTT_ACTION_PAGE;
        } else if (type == ConstantsLinkage.Type.EVENT) {
            pageType = TYPE_IFTTT_EVENT_PAGE;
        } else if (type == ConstantsLinkage.Type.CONDITION) {
            pageType = TYPE_IFTTT_CONDITION_PAGE;
        }
        if (EndpointResPathProvider.h5ResIsMissing(endpointInfo.getProductId())) {
            showDownloadUIProgressProgress(mContext, endpointInfo);
            showDownUIView(pageType);
        } else {
            // The direct path is gated on the param path for all three types, although the event
            // and condition pages then check the IFTTT path.
            String devicePackagePath = EndpointResPathProvider.deviceParamPath(mEndpointInfo.getProductId());
            if (!TextUtils.isEmpty(devicePackagePath)) {
                if (pageType == TYPE_IFTTT_ACTION_PAGE) {
                    toDeviceIFTTTActionActivity();
                } else if (pageType == TYPE_IFTTT_EVENT_PAGE) {
                    toDeviceIFTTTEventActivity();
                } else if (pageType == TYPE_IFTTT_CONDITION_PAGE) {
                    toDeviceIFTTTConditionActivity();
                }
            }
        }
    }

    /**
     * Downloads through ProductUIScriptManager when auto-update is on or the bundled assets lack
     * this pid. Otherwise it copies the assets on a new thread. The copy path never calls
     * onProgress, so the dialog stays at 1% until completion.
     */
    private void downLoadDevUiScript(final String pid, final ProductUIScriptManager.DownLoadProgressListener progressListener) {
        if (AppFunctionConfigs.autoUpdateRes || !new BLAssetUICopyHelper().assetsExistPidRes(mContext, pid)) {
            ProductUIScriptManager.getInstance().downLoadDevUiScript(pid, progressListener);
        } else {
            // Created on the calling thread, so onCompleted for the copy runs back on that
            // thread's looper.
            final Handler handler = new Handler();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean copyResult = new BLAssetUICopyHelper().copyAssetDevUiScirptToLocal(mContext, pid);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressListener.onCompleted(pid, copyResult);
                        }
                    });
                }
            }).start();
        }
    }
}
