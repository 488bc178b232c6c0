/*
 * Shows the access points passed in the intent and lets the user pick one for the phone to join
 * through ProductDeviceApPresenter. The presenter reports back through the IProductDeviceApMvpView
 * callbacks, and the screen then opens the finish, not-found or error screen. The adapter and the
 * scan callback share one list object, which new scan results refill in place. Below Android 9 a
 * timed scan starts at creation. On Android 9 and above the refresh icon runs single scans
 * instead. The Wi-Fi receiver is registered only between onResume and onPause, and the timer is
 * stopped and the view detached on destroy.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.presenter.ProductDeviceApPresenter;
import cn.com.broadlink.unify.app.product.view.IProductDeviceApMvpView;
import cn.com.broadlink.unify.app.product.view.adapter.ProductApListAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class ProductDeviceApListActivity extends TitleActivity implements IProductDeviceApMvpView {

    @BLViewInject(id = R.id.listview_ap_wifi)
    public RecyclerView           mListviewApWifi;
    @BLViewInject(id = R.id.txt_tip, textKey = R.string.common_device_congfig_connect_phone_to_device)
    public TextView               mTxtTip;
    @BLViewInject(id = R.id.txt_tip_two, textKey = R.string.common_device_congfig_connect_phone_to_device_tips)
    public TextView               mTxtTipTwo;
    @BLViewInject(id = R.id.iv_progress)
    public ProgressBar            mProgreeBar;
    @BLViewInject(id = R.id.iv_refresh)
    public ImageView              mIVRefresh;
    @BLViewInject(id = R.id.txt_choose, textKey = R.string.common_device_congfig_choose_a_network)
    public TextView               mTxtChoose;

    public ProductApListAdapter   mApListAdapter;
    /**
     * The same list object the adapter was built with, so it is refilled in place rather than
     * reassigned; item clicks index into it by adapter position.
     */
    public List<ScanResult>       mApWifiList;
    public ProductDeviceApPresenter mProductDeviceApPresenter;
    public String                 mWiFiSSID;
    /**
     * Request code for the not-found screen opened after a failed connection; onActivityResult
     * uses it to decide whether to scan again.
     */
    public static final int       RQ_NO_FIND_AP = 1001;

    public boolean                isOverApi28;//是否是android 9.0及以上

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_ap_list);
        // The initial access point list arrives as a parcelable list under "INTENT_VALUE" and
        // becomes the adapter's backing list.
        mApWifiList = getIntent().getParcelableArrayListExtra("INTENT_VALUE");
        // The SSID of the current Wi-Fi is read here, before this screen starts any device AP
        // connection, and is later passed to the finish screen on success.
        mWiFiSSID = BLNetworkUtils.wifiSSID(this);
        isOverApi28 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

        // initView must run before setListener because setListener attaches the item listener to
        // the adapter that initView creates.
        initView();
        initData();
        setListener();
    }

    private void initData() {
        mProductDeviceApPresenter = new ProductDeviceApPresenter(this);
        mProductDeviceApPresenter.attachView(this);
        mProductDeviceApPresenter.initWifiConnectReceiver();
        // On Android 9 and above no timed scan starts; the refresh icon shown by initView starts
        // scans on demand.
        if (isOverApi28) {
            return;
        }
        mProductDeviceApPresenter.scanAPListWithTime(this);
    }

    private void initView() {

        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));

        setSwipeBackEnable(false);
        mApListAdapter = new ProductApListAdapter(this, mApWifiList);
        mListviewApWifi.setLayoutManager(new LinearLayoutManager(this));
        mListviewApWifi.setAdapter(mApListAdapter);

        setLinkText();

        // The refresh icon exists only on Android 9 and above; below that it stays gone, and the
        // progress callbacks leave it untouched.
        mIVRefresh.setVisibility(isOverApi28 ? View.VISIBLE : View.GONE);
    }

    private void setLinkText() {
        String targetText = BLMultiResourceFactory.text(R.string.common_device_congfig_connect_phone_to_device_tips);
        String keyWord = BLMultiResourceFactory.text(R.string.common_device_congfig_connect_to_wifi_tips_link);

        // The link covers the keyword's first occurrence. If a translation lacks the keyword,
        // plain text is shown with no link.
        int start = targetText.indexOf(keyWord);
        if (start > -1) {
            SpannableString spannableString = new SpannableString(targetText);
            // Draws the keyword underlined in the theme colour, and on tap opens the "/common/web"
            // route with a URL from OnlineH5UrlManager.
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.theme_normal));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    ARouter.getInstance()
                            .build("/common/web")
                            .withString("url",
                                    OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.DEVICE_ADD_DEVICE_AP_LIST"))
                            .navigation();
                }
            };

            // The span runs from start up to start plus the keyword length, exclusive. For
            // example, text "Tap here for help" with keyword "here" gives start 4 and a span over
            // 4 to 8.
            spannableString.setSpan(clickableSpan, start, start + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A transparent highlight keeps the TextView from painting a coloured block behind the
            // link while it is pressed.
            mTxtTipTwo.setHighlightColor(Color.TRANSPARENT);
            mTxtTipTwo.setText(spannableString);
            // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan,
            // so the link would not respond.
            mTxtTipTwo.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mTxtTipTwo.setText(targetText);
        }
    }

    private void setListener() {
        // The cancel button shows the same leave-setup dialog as the system back key (see
        // onBackPressed).
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                showCancelDialog();
            }
        });
        mApListAdapter.setOnItemClickListener(new ProductApListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, int itemType) {
                // A position of -1 means the clicked row has no adapter position, so the click is
                // ignored.
                if(position == -1){
                    return;
                }
                // Rows of ITEM_TYPE are access points: the timed scan is stopped and the presenter
                // connects to the ScanResult at that row. Any other row type opens the not-found
                // screen.
                if(itemType == ProductApListAdapter.ITEM_TYPE){
                    mProductDeviceApPresenter.stopScanAPTimer();
                    mProductDeviceApPresenter.connectAp(ProductDeviceApListActivity.this, mApWifiList.get(position));
                } else {
                    // Started without a request code, so returning from this path never restarts
                    // scanning; only the failed-connection path uses RQ_NO_FIND_AP.
                    Intent intent = new Intent();
                    intent.setClass(ProductDeviceApListActivity.this, ApConfigNotFoundDeviceApActivity.class);
                    startActivity(intent);
                }
            }
        });
        mIVRefresh.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mProductDeviceApPresenter.scanAPListOnce(ProductDeviceApListActivity.this);
            }
        });
    }

    private void showCancelDialog() {
        // The continue button has no listener. The leave button navigates home and closes this
        // screen.
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup), null)
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup), new BLAlertDialog.OnBLDialogBtnListener() {
            @Override
            public void onClick(Button button) {
                toHomeActivity();
            }
        }).show();
    }

    /**
     * Opens the home route first, then closes this screen through back().
     */
    private void toHomeActivity() {
        ARouter.getInstance().build("/common/home").navigation();
        back();
    }

    @Override
    public void hideProgressBar() {
        // View changes are posted with runOnUiThread, so the presenter may call this from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgreeBar.setVisibility(View.GONE);
                //isOverApi28 为true ，默认不用隐藏刷新按钮，只隐藏进度条
                if(isOverApi28){
                    // On Android 9 and above the refresh icon comes back when the spinner hides,
                    // and showProgressBar hides it again. So the icon and spinner take turns, and
                    // a refresh cannot be tapped during a scan.
                    mIVRefresh.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The timed scan restarts only when the not-found screen opened for RQ_NO_FIND_AP returns
        // RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == RQ_NO_FIND_AP) {
            mProductDeviceApPresenter.scanAPListWithTime(this);
        }
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is stopped before the view is detached from the presenter.
        mProductDeviceApPresenter.stopScanAPTimer();
        mProductDeviceApPresenter.detachView();
    }

    @Override
    public void onStartScanWifiError() {
        startActivity(new Intent(this, ApConfigConnectDeviceApErrActivity.class));
    }

    @Override
    public void onDeviceAPConnectResult(boolean isConnectSucess) {
        BLLogUtils.d("ApConnect", isConnectSucess + "");
        // On success, the SSID captured in onCreate goes to the finish screen. On failure, the
        // not-found screen opens for a result, which can trigger a new timed scan.
        if (isConnectSucess) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_WIFI_SSID", mWiFiSSID);
            intent.setClass(ProductDeviceApListActivity.this, ApWifiConnectedFinishActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(
                    this, ApConfigNotFoundDeviceApActivity.class);
            startActivityForResult(intent, RQ_NO_FIND_AP);
        }
    }

    @Override
    public void onDeviceAPScanResult(final List<ScanResult> deviceApList) {
        // A null or empty result is ignored, so the list keeps its previous entries instead of
        // going blank.
        if(deviceApList == null || deviceApList.size() <= 0){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing and refilling the shared list, then calling notifyDataSetChanged,
                // updates the adapter without handing it a new list.
                mApWifiList.clear();
                mApWifiList.addAll(deviceApList);
                mApListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume, so the receiver is active only while this
        // screen is in the foreground.
        mProductDeviceApPresenter.unregisterReceiver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mProductDeviceApPresenter.registerReceiver(this);
    }

    @Override
    public void showProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgreeBar.setVisibility(View.VISIBLE);
                if(isOverApi28){
                    mIVRefresh.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Each call creates a new dialog instance.
        return BLProgressDialog.createDialog(this);
    }
}
