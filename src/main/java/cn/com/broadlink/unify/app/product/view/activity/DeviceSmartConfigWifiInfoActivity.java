/*
 * Collects the Wi-Fi name and password used to configure a device, then routes the user to the
 * next setup screen. In onCreate the injected presenter is attached and initialised. The views are
 * built, location permission is requested on newer systems, and a connectivity receiver is
 * registered. The presenter fills the form through updateSSID, updatePwd and updateWifiList. Those
 * same three methods back the dropdown list, which shares mSsidList with WifiListAdapter. On Next,
 * chooseCurrentWifi yields a BLWifiInfo and toAddActivity picks the target. That target may depend
 * on the presenter's connectWifi, which answers through connectWiFiCompleted or connectWiFiFail.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.tool.libs.common.tools.BLWifiManager;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.app.product.presenter.DeviceSmartConfigWifiInfoPresenter;
import cn.com.broadlink.unify.app.product.view.IDeviceSmartConfigWifiInfoView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import dagger.android.AndroidInjection;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class DeviceSmartConfigWifiInfoActivity extends TitleActivity implements IDeviceSmartConfigWifiInfoView {

    /**
     * Null until AndroidInjection.inject runs in onCreate, so it must be injected before
     * attachView or init are called.
     */
    public DeviceSmartConfigWifiInfoPresenter mPresenter;

    @BLViewInject(id = R.id.cb_save)
    public CheckBox     mCBSave;
    @BLViewInject(id = R.id.change_wifi)
    public ImageView    mChangeWifi;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_device_discover_button_connect_to)
    public TextView     mBtnNext;
    @BLViewInject(hintKey = R.string.common_device_congfig_password, id = R.id.input_password)
    public BLInputTextView mInputPwd;
    @BLViewInject(id = R.id.wifi_list)
    public ListView     mWifiListView;
    @BLViewInject(hintKey = R.string.common_device_enter_24g_wifi_name, id = R.id.ssid_text)
    public EditText     mSsidText;
    @BLViewInject(id = R.id.tv_wifi_info_title, textKey = R.string.common_device_congfig_wich_wifi_connect)
    public TextView     mTVWifiInfoTitle;
    @BLViewInject(id = R.id.tv_wifi_info_desc, textKey = R.string.common_device_congfig_wifi_connect_tips)
    public TextView     mTVWifiInfoDesc;
    @BLViewInject(id = R.id.tv_error, textKey = R.string.common_device_congfig_does_not_support_5g_network)
    public TextView     mTvError;
    @BLViewInject(id = R.id.pass_layout)
    public LinearLayout mPassLayout;
    @BLViewInject(id = R.id.ll_content)
    public LinearLayout mLLContent;
    @BLViewInject(id = R.id.tv_save_password, textKey = R.string.common_device_congfig_connect_to_wifi_tips)
    public TextView mTVSave;

    /**
     * True while mWifiBroadcastReceiver is registered, so that registering and unregistering each
     * happen at most once per registration cycle.
     */
    public boolean          isRegister;
    /**
     * Tracks whether the dropdown list is showing. The arrow toggles it, and picking an item or
     * the "other Wi-Fi" footer resets it to false.
     */
    public boolean          mIsWifiListOpen;
    public View             mVDivider;
    /**
     * Created lazily by progressDialog() and reused afterwards.
     */
    public BLProgressDialog mDialog;
    public TextView         mNoWifiSsid, mNoWifiHint;

    public WifiBroadcastReceiver mWifiBroadcastReceiver;
    public WifiListAdapter       mWifiAdapter;

    public BLWifiManager mBlWifiManager;
    /**
     * The same list object is handed to mWifiAdapter, so updateWifiList refills it in place.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    public List<BLWifiInfo> mSsidList = new ArrayList<>();
    public BLAlertDialog mWifiDialog;

    /**
     * Read from the intent with -1 as default. Type 1 skips the current-network check in
     * toAddActivity, and type 0 selects FindDeviceAddActivity in toConfigDeviceActivity.
     */
    public int mConfigType;
    public static final int RQ_GPS  = 1432;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mPresenter through the members injector; it must come before the attachView call
        // below.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_smart_config_wifi_info);
        mConfigType = getIntent().getIntExtra("INTENT_CONFIG_TYPE", -1);
        mPresenter.attachView(this);
        mPresenter.init();
        initView();
        // VERSION_CODES.M is API 23, so the location permission prompt only appears on API 24 and
        // above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            checkLocationPermiss();
        }
        setListener();
        registerBroadcastReceiver();
        mPresenter.initSsidName();
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Created at the end of onCreate; onResume always runs after onCreate, so it is non-null
        // when read there.
        mBlWifiManager = new BLWifiManager(wm);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        mPresenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Enabled or enabling Wi-Fi just refreshes the name. Any other state also prompts the user
        // to open Wi-Fi settings, and the name is refreshed in both cases.
        int wifiState = mBlWifiManager.getWifiState();
        if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == WifiManager.WIFI_STATE_ENABLING) {
            mPresenter.initSsidName();
        } else {
            showWifiSetDialog();
            mPresenter.initSsidName();
        }
    }

    private void initView() {
        setSwipeBackEnable(false);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        // The footer holds the "other Wi-Fi" entry, the no-saved-Wi-Fi hint and a divider; the
        // latter two are toggled in updateWifiList.
        View footView = getLayoutInflater().inflate(R.layout.smart_config_wifi_list_foot_view, null);
        mNoWifiSsid = footView.findViewById(R.id.no_wifi_ssid);
        mNoWifiSsid.setText(BLMultiResourceFactory.text(R.string.common_device_congfig_replace_other_wifi));
        mNoWifiHint = footView.findViewById(R.id.no_wifi_hint);
        mNoWifiHint.setText(BLMultiResourceFactory.text(R.string.common_device_congfig_no_saved_wifi));
        mVDivider = footView.findViewById(R.id.v_divider);
        // A non-selectable footer does not reach the item click listener. Since there is no
        // header, list positions there index mSsidList directly.
        mWifiListView.addFooterView(footView, null, false);
        mWifiAdapter = new WifiListAdapter(this, mSsidList);
        mWifiListView.setAdapter(mWifiAdapter);

        setLinkText();
    }

    /**
     * Makes the link text within the tip clickable. If the tip does not contain the link text, it
     * is shown as plain text.
     */
    private void setLinkText() {

        String str = BLMultiResourceFactory.text(R.string.common_device_congfig_connect_to_wifi_tips);
        String lnkappUtilsStr = BLMultiResourceFactory.text(R.string.common_device_congfig_connect_to_wifi_tips_link);
        // indexOf returns -1 when the link phrase is not in the tip, which sends control to the
        // plain-text branch.
        int beginLinkIndex = str.indexOf(lnkappUtilsStr);
        if (beginLinkIndex > -1) {
            SpannableString msp = new SpannableString(str);
            msp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(DeviceSmartConfigWifiInfoActivity.this, DeviceAddDataUsageDescriptionActivity.class);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.theme_normal));
                    ds.setUnderlineText(true);
                }
            }, beginLinkIndex, beginLinkIndex + lnkappUtilsStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight keeps the text view from painting a background over the link
            // when it is pressed.
            mTVSave.setHighlightColor(Color.TRANSPARENT);
            mTVSave.setText(msp);
            // Without LinkMovementMethod the ClickableSpan would be drawn but would never receive
            // clicks.
            mTVSave.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mTVSave.setText(str);
        }
    }

    private void initWifiListViewHeight() {
        if (!mSsidList.isEmpty()) {
            // The cast assumes the list sits inside a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mWifiListView.getLayoutParams();
            // Reserves one 45dp row per saved network plus one for the footer, adds 2dp, and adds
            // one pixel per network. For example, if dip2px gives 90 and 4 with three networks,
            // the height is 90×4+4+3 = 367 px. An empty list keeps the previous height.
            int height = BLConvertUtils.dip2px(this, 45) * (mSsidList.size() + 1) + BLConvertUtils.dip2px(this, 2) + mSsidList.size();
            params.height = height;
            mWifiListView.setLayoutParams(params);
        }
    }

    private void setListener() {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                showCancelDialog();
            }
        });
        // Tapping the content area closes an open dropdown by simulating a tap on the arrow, so
        // the toggle logic stays in one place.
        mLLContent.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                if (mIsWifiListOpen) {
                    mChangeWifi.performClick();
                }
            }
        });
        mChangeWifi.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                if (!mIsWifiListOpen) {
                    mWifiListView.setVisibility(View.VISIBLE);
                    mChangeWifi.setImageResource(R.mipmap.icon_arrow_up);
                } else {
                    mWifiListView.setVisibility(View.GONE);
                    mChangeWifi.setImageResource(R.mipmap.icon_arrow_down);
                }
                mIsWifiListOpen = !mIsWifiListOpen;
            }
        });
        mWifiListView.setOnItemClickListener(new OnSingleItemClickListener() {
            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                // updateSSID may show the 5G error for the phone's current network, but the next
                // lines hide it after a manual pick.
                BLWifiInfo wifiInfo = mSsidList.get(position);
                updateSSID(wifiInfo.getSsid());
                updatePwd(wifiInfo.getPassword());
                mTvError.setVisibility(View.GONE);
                mWifiListView.setVisibility(View.GONE);
                mChangeWifi.setImageResource(R.mipmap.icon_arrow_down);
                mIsWifiListOpen = false;
            }
        });
        mNoWifiSsid.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                mWifiListView.setVisibility(View.GONE);
                mChangeWifi.setImageResource(R.mipmap.icon_arrow_down);
                mIsWifiListOpen = false;
                // Closes the dropdown before leaving, so it is shut when the user returns from
                // system Wi-Fi settings.
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
            }
        });
        mSsidText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for typed input and for setText calls from updateSSID or the Next handler,
                // so the button state always follows the field.
                setNextBtnState();
            }
        });

        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // An empty SSID in the presenter's result clears both inputs. Clearing the SSID
                // disables Next through the text watcher.
                BLWifiInfo wifi = mPresenter.chooseCurrentWifi(mSsidText.getText().toString(), mInputPwd.getText(), mCBSave.isChecked());
                if (TextUtils.isEmpty(wifi.getSsid())) {
                    mSsidText.setText("");
                    mInputPwd.setText("");
                } else {
                    toAddActivity(wifi);
                }
            }
        });
    }


    private void setNextBtnState() {
        if (mSsidText.getText().toString().length() > 0) {
            mBtnNext.setEnabled(true);
        } else {
            mBtnNext.setEnabled(false);
        }
    }

    private void showCancelDialog() {
        // This local dialog is separate from the mDialog progress field. Only the leave button has
        // a handler, which navigates to the home route.
        BLAlertDialog mDialog = BLAlertDialog.Builder(DeviceSmartConfigWifiInfoActivity.this)
                .setMessage(
                        BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup),
                        null)
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                toHomeActivity();
                            }
                        });
        mDialog.show();
    }

    private void showWifiSetDialog() {
        // Stored in mWifiDialog; onResume shows it whenever Wi-Fi is neither enabled nor enabling.
        mWifiDialog = BLAlertDialog.Builder(DeviceSmartConfigWifiInfoActivity.this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_congfig_sure_homewifi_notice))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_congfig_connect),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                toWifiSettingPage();
                            }
                        });
        mWifiDialog.show();
    }


    private void toWifiSettingPage() {
        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
    }

    private void toAddActivity(BLWifiInfo wifiInfo) {
        // Type 1 goes straight to configuration without comparing networks.
        if (mConfigType == 1) {
            toConfigDeviceActivity(wifiInfo);
            return;
        }
        String nowWifiSSID = BLNetworkUtils.wifiSSID(DeviceSmartConfigWifiInfoActivity.this);
        // If the chosen name matches the phone's current network, only the band matters. A 5G
        // network opens Wifi5GHintActivity without finishing this screen. For example, choosing
        // "Home" while on "Office" leaves it to the presenter, whose result comes back via
        // connectWiFiCompleted or connectWiFiFail.
        if (wifiInfo.getSsid().equals(nowWifiSSID)) {
            boolean is5G = BLNetworkUtils.wifiIs5G(DeviceSmartConfigWifiInfoActivity.this);
            if (is5G) {
                Intent intent = new Intent(DeviceSmartConfigWifiInfoActivity.this, Wifi5GHintActivity.class);
                intent.putExtra("INTENT_WIFI", wifiInfo);
                startActivity(intent);
            } else {
                toConfigDeviceActivity(wifiInfo);
            }
        } else {
            mPresenter.connectWifi(DeviceSmartConfigWifiInfoActivity.this, wifiInfo);
        }
    }

    private void toConfigDeviceActivity(BLWifiInfo wifiInfo) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_WIFI", wifiInfo);
        intent.putExtra("INTENT_CONFIG_TYPE", mConfigType);
        // Type 0 picks FindDeviceAddActivity; every other value, including 1 and the -1 default,
        // picks ApConfigConnectDevActivity.
        Class clz = mConfigType == 0 ? FindDeviceAddActivity.class : ApConfigConnectDevActivity.class;
        intent.setClass(DeviceSmartConfigWifiInfoActivity.this, clz);
        startActivity(intent);
        // Finishing removes this form from the back stack once configuration begins.
        finish();
    }

    private void toHomeActivity() {
        ARouter.getInstance().build("/common/home").navigation();
    }


    @Override
    public void onBackPressed() {
        // Back goes through the same leave-setup confirmation as the Cancel button instead of
        // closing directly.
        showCancelDialog();
    }

    @Override
    public void updateWifiList(List<BLWifiInfo> wifiList) {
        // Refills the list shared with the adapter rather than replacing it.
        mSsidList.clear();
        mSsidList.addAll(wifiList);
        mWifiAdapter.notifyDataSetChanged();
        // The hint and the divider show only when no saved networks exist. When the list is empty,
        // initWifiListViewHeight leaves the height as it was.
        mNoWifiHint.setVisibility(wifiList.isEmpty() ? View.VISIBLE : View.GONE);
        mVDivider.setVisibility(wifiList.isEmpty() ? View.VISIBLE : View.GONE);
        initWifiListViewHeight();
    }

    @Override
    public void connectWiFiCompleted(BLWifiInfo wifiInfo) {
        // Checks the band of the network the phone is now on, after the presenter's connection
        // attempt succeeded.
        boolean is5G = BLNetworkUtils.wifiIs5G(DeviceSmartConfigWifiInfoActivity.this);
        if (is5G) {
            Intent intent = new Intent(DeviceSmartConfigWifiInfoActivity.this, Wifi5GHintActivity.class);
            intent.putExtra("INTENT_WIFI", wifiInfo);
            startActivity(intent);
        } else {
            toConfigDeviceActivity(wifiInfo);
        }
    }

    @Override
    public void connectWiFiFail(String wifiName) {
        // The message embeds wifiName. Confirming opens system Wi-Fi settings so the user can join
        // that network by hand.
        BLAlertDialog mDialog = BLAlertDialog.Builder(DeviceSmartConfigWifiInfoActivity.this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_congfig_sure_phone_conncet_wifi, wifiName))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_congfig_connect),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                            }
                        });
        mDialog.show();
    }

    @Override
    public BLProgressDialog progressDialog() {
        if (mDialog == null) {
            mDialog = BLProgressDialog.createDialog(this);
        }
        return mDialog;
    }

    public void registerBroadcastReceiver() {
        // Sets the flag first, then registers only when no receiver object exists.
        // unregisterBroadcastReceiver nulls the reference so a later call creates a fresh one.
        if (!isRegister) {
            isRegister = true;
            if (mWifiBroadcastReceiver == null) {
                mWifiBroadcastReceiver = new WifiBroadcastReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(mWifiBroadcastReceiver, filter);
            }
        }
    }

    public void unregisterBroadcastReceiver() {
        if (isRegister) {
            if (null != mWifiBroadcastReceiver) {
                unregisterReceiver(mWifiBroadcastReceiver);
                mWifiBroadcastReceiver = null;
            }
            isRegister = false;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Every connectivity change calls initSsidName again, so the SSID field can follow network
     * switches while the screen is open.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.initSsidName();
        }
    }

    /**
     * Holds the same list as mSsidList and shows only each entry's SSID. getItemId returns 0 for
     * every row.
     */
    public class WifiListAdapter extends BaseAdapter {
        public List<BLWifiInfo> ssidList;
        public LayoutInflater   inflater;


        public WifiListAdapter(Context context, List<BLWifiInfo> strings) {
            this.ssidList = strings;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return ssidList.size();
        }

        @Override
        public BLWifiInfo getItem(int position) {
            return ssidList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // Rows are inflated once and their TextView is cached in the tag, so recycled rows
            // skip findViewById.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.smart_config_wifi_item, null);
                mViewHolder.wifiName = convertView.findViewById(R.id.ssid_text);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            BLWifiInfo item = getItem(position);
            mViewHolder.wifiName.setText(item.getSsid());
            return convertView;
        }

        public class ViewHolder {
            public TextView wifiName;
        }
    }

    @Override
    public void updateSSID(String wifiName) {
        mSsidText.setText(wifiName);
        // Puts the cursor after the last character. The 5G check reads the phone's current
        // network, not the name passed in.
        mSsidText.setSelection(wifiName.length());
        boolean is5G = BLNetworkUtils.wifiIs5G(DeviceSmartConfigWifiInfoActivity.this);
        mTvError.setVisibility(is5G ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updatePwd(String wifiPwd) {
        mInputPwd.setText(wifiPwd);
    }


    private void checkLocationPermiss() {
        // Checks and requests the whole LOCATION permission group rather than one permission.
        final String permis = Manifest.permission_group.LOCATION;
        if (!BLAppPermissionUtils.isGranted(new String[]{permis})) {
            BLAppPermissionUtils.permission(permis)
                    .callback(new BLAppPermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            // After the grant the name is read again and the list redrawn.
                            mPresenter.initSsidName();
                            mWifiAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            // On denial the dialog's settings button opens this app's details
                            // page, built from a package: URI. The cancel handler does nothing.
                            BLAlertDialog mErrorDialog = BLAlertDialog.Builder(DeviceSmartConfigWifiInfoActivity.this)
                                    .setTitle(BLMultiResourceFactory.text(R.string.common_notice_cannot_use, BLMultiResourceFactory.text(R.string.common_system_location)))
                                    .setMessage(
                                            BLMultiResourceFactory.text(R.string.common_notice_open_permis, BLMultiResourceFactory.text(R.string.common_system_location)))
                                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set),
                                            new BLAlertDialog.OnBLDialogBtnListener() {
                                                @Override
                                                public void onClick(Button button) {
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    // The new-task flag lets the system settings page
                                                    // launch as its own task.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    Uri uri = Uri.parse("package:" + getPackageName());
                                                    intent.setData(uri);
                                                    startActivity(intent);
                                                }
                                            })
                                    .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel),
                                            new BLAlertDialog.OnBLDialogBtnListener() {
                                                @Override
                                                public void onClick(Button button) {

                                                }
                                            });
                            mErrorDialog.show();
                        }
                    })
                    .request();
        }
    }
}
