/*
 * Collects the Wi-Fi name and password the device should join during access point setup, then
 * opens FindDeviceAddActivity in AP configuration mode with them. Networks saved in WifiInfoModel
 * fill a collapsible list under the SSID field. Tapping an entry copies its SSID and password into
 * the inputs and collapses the list. The fields start with the saved entry matching the SSID
 * passed in as "INTENT_WIFI_SSID", or with the first saved entry when no SSID was passed. The
 * connect button is enabled only while the SSID field has text. When the save box is checked, the
 * entered pair is stored before moving on, and leaving asks for confirmation and then routes to
 * home.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.WifiInfoModel;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.android.AndroidInjection;

import java.util.List;

public class ApConfigInputConnectSSIDActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_wifi_info_title, textKey = R.string.common_device_congfig_wich_wifi_connect)
    public TextView  mTVWifiInfoTitle;
    @BLViewInject(id = R.id.pass_layout)
    public LinearLayout mPassLayout;
    @BLViewInject(hintKey = R.string.common_device_enter_24g_wifi_name, id = R.id.ssid_text)
    public EditText  mSsidText;
    @BLViewInject(id = R.id.change_wifi)
    public ImageView mChangeWifi;
    @BLViewInject(id = R.id.wifi_list)
    public ListView  mWifiListView;
    @BLViewInject(id = R.id.ll_content)
    public LinearLayout mLLContent;
    @BLViewInject(hintKey = R.string.common_device_configure_ap_enter_wifi_password, id = R.id.input_password)
    public BLInputTextView mInputPwd;
    @BLViewInject(id = R.id.cb_save)
    public CheckBox   mCBSave;
    @BLViewInject(id = R.id.tv_save_password, textKey = R.string.common_device_congfig_connect_to_wifi_tips)
    public TextView mTVSave;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_device_discover_button_connect_to)
    public TextView  mBtnNext;
    @BLViewInject(id = R.id.tv_error)
    public TextView  mTvError;
    @BLViewInject(id = R.id.tv_wifi_info_desc, textKey = R.string.common_device_congfig_wifi_connect_tips)
    public TextView  mTVWifiInfoDesc;

    public WifiInfoModel mWifiInfoModel;

    public WifiListAdapter mWifiAdapter;
    /**
     * True while the saved list is shown. It starts false, so the first tap on the arrow opens the
     * list.
     */
    public boolean         mIsWifiListOpen;

    /**
     * SSID handed over by the previous screen. It may be null or empty.
     */
    public String          mLastSSID;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_ap_config_input_connect_ssid);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setSwipeBackEnable(false);
        mWifiInfoModel = new WifiInfoModel(this);
        mLastSSID = getIntent().getStringExtra("INTENT_WIFI_SSID");
        // setListener runs before initView, so the text watcher is already attached when initView
        // fills the SSID field. That first fill sets the connect button's enabled state.
        setListener();
        initView();
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }


    private void initView() {
        List<BLWifiInfo> allWifiInfo = mWifiInfoModel.getAllWifiInfo();

        LayoutInflater inflater = getLayoutInflater();
        // Footer shown when no Wi-Fi has been saved
        View tableLayout = inflater.inflate(R.layout.smart_config_wifi_list_foot_view, null);
        if (allWifiInfo.isEmpty()) {
            ((TextView) tableLayout.findViewById(R.id.no_wifi_ssid)).setText(BLMultiResourceFactory.text(R.string.common_device_congfig_no_saved_wifi));
            // Added as non-selectable, so the footer cannot be clicked as an item. It is the only
            // footer, so each clickable position maps to an adapter entry.
            mWifiListView.addFooterView(tableLayout, null, false);
        }
        mWifiAdapter = new WifiListAdapter(this, allWifiInfo);
        mWifiListView.setAdapter(mWifiAdapter);
        setLinkText();
        BLWifiInfo localWifiInfo = null;
        // If an SSID was passed but the lookup returns null, localWifiInfo stays null. The field
        // then shows the passed SSID and the password is cleared. If no SSID was passed and
        // entries exist, the first entry fills both fields.
        if (!TextUtils.isEmpty(mLastSSID)) {
            localWifiInfo = mWifiInfoModel.getWifiInfoBySSID(mLastSSID);
        } else if (!allWifiInfo.isEmpty()) {
            localWifiInfo = allWifiInfo.get(0);
        }
        mSsidText.setText(localWifiInfo != null ? localWifiInfo.getSsid() : mLastSSID);
        mInputPwd.setText(localWifiInfo != null ? localWifiInfo.getPassword() : null);
        // Puts the cursor after the prefilled name so the user can edit from the end.
        mSsidText.setSelection(mSsidText.getText().toString().length());
    }


    private void setLinkText() {
        String tips = BLMultiResourceFactory.text(R.string.common_device_congfig_connect_to_wifi_tips);
        // The link covers the link text within the tips. If the link text is not found, the tips
        // show as plain text.
        String link = BLMultiResourceFactory.text(R.string.common_device_congfig_connect_to_wifi_tips_link);
        int position = tips.indexOf(link);
        if (position > -1) {
            SpannableString spanableInfo = new SpannableString(tips);
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(ApConfigInputConnectSSIDActivity.this,
                            DeviceAddDataUsageDescriptionActivity.class);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#007AFF"));
                    ds.setUnderlineText(true);
                }
            };
            // For example, tips "Read the terms" with link "terms" give position 9, so the span
            // covers characters 9 to 14.
            spanableInfo.setSpan(clickSpan, position, position + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight keeps a tap on the link from leaving a coloured background
            // behind.
            mTVSave.setHighlightColor(Color.parseColor("#00000000"));
            mTVSave.setText(spanableInfo);
            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan,
            // and the link would not respond.
            mTVSave.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mTVSave.setText(tips);
        }
    }


    private void setListener() {
        addLeftBtn(getString(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                showCancelDialog();
            }
        });
        mLLContent.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Tapping the content area while the list is open closes it through the arrow's
                // own handler, so the icon and the flag stay in step.
                if (mIsWifiListOpen) {
                    mChangeWifi.performClick();
                }
            }
        });

         mChangeWifi.setOnClickListener(new OnSingleClickListener() {
             @Override
             public void doOnClick(View v) {
                 if (!mIsWifiListOpen) {
                     mWifiListView.setVisibility(View.VISIBLE);
                     mChangeWifi.setImageResource(R.mipmap.icon_arrow_up);
                 } else {
                     mWifiListView.setVisibility(View.GONE);
                     mChangeWifi.setImageResource(R.mipmap.icon_arrow_down);
                 }
                 // The flag flips after the view change, so it always records the state just
                 // applied.
                 mIsWifiListOpen = !mIsWifiListOpen;
             }
         });

        mWifiListView.setOnItemClickListener(new OnSingleItemClickListener() {
            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies both values from the entry, replacing whatever the user typed, and
                // collapses the list the same way the arrow does.
                mSsidText.setText(mWifiAdapter.getItem(position).getSsid());
                mInputPwd.setText(mWifiAdapter.getItem(position).getPassword());
                mWifiListView.setVisibility(View.GONE);
                mChangeWifi.setImageResource(R.mipmap.icon_arrow_down);
                mIsWifiListOpen = false;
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
                // Recomputes the button state after every edit, including programmatic setText
                // calls.
                setNextBtnState();
            }
        });

        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                apConfig();
            }
        });

    }





    private void apConfig() {
        String ssid = mSsidText.getText().toString();
        String text = mInputPwd.getText();
        // A null or empty password becomes "", so the stored and forwarded password is never null.
        text = TextUtils.isEmpty(text) ? "" : text;
        BLWifiInfo wifiInfoModel = new BLWifiInfo();
        wifiInfoModel.setSsid(ssid);
        wifiInfoModel.setPassword(text);
        // Storing happens before navigation and only when the box is checked. An unchecked box
        // still forwards the values, only without saving them.
        if (mCBSave.isChecked()) {
            mWifiInfoModel.createOrUpdateWifiInfo(wifiInfoModel);
        }

        Intent intent = new Intent();
        intent.setClass(this, FindDeviceAddActivity.class);
        // The next screen reads the configuration type and the BLWifiInfo from these extras.
        intent.putExtra("INTENT_CONFIG_TYPE", FindDeviceAddActivity.CONFIG_AP);
        intent.putExtra("INTENT_WIFI", wifiInfoModel);

        startActivity(intent);

    }

    private void setNextBtnState() {
        // Only emptiness is checked, so a name made only of spaces still enables the button.
        mBtnNext.setEnabled(mSsidText.getText().length() > 0);
    }


    private void toHomeActivity() {
        // Only routes to home. Unlike the cancel path on the scan screen, this one does not close
        // the activity itself.
        ARouter.getInstance().build("/common/home").navigation();
    }

    private void showCancelDialog() {
        BLAlertDialog.Builder(ApConfigInputConnectSSIDActivity.this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice))
                .setConfimButton(BLMultiResourceFactory.text(
                        R.string.common_device_discover_continue_setup), null)
                .setCacelButton(BLMultiResourceFactory.text(
                        R.string.common_device_discover_leave_setup), new BLAlertDialog.OnBLDialogBtnListener() {

                    @Override
                    public void onClick(Button b) {
                        toHomeActivity();
                    }
                }).show();
    }

    /**
     * Lists the SSID of each saved entry. It reuses rows through a ViewHolder stored as the row's
     * tag, so findViewById runs only when a row is first inflated.
     */
    public class WifiListAdapter extends BaseAdapter {

        public List<BLWifiInfo> ssidList;
        public LayoutInflater                inflater;

        public WifiListAdapter(Context context, List<BLWifiInfo> ssidList) {
            this.ssidList = ssidList;
            this.inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            // Counts exactly the entries passed in; the footer is added by the ListView and is not
            // counted here.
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
            ViewHolder viewHolder;
            // A recycled row already carries its ViewHolder. Only a new row is inflated and
            // tagged.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.smart_config_wifi_item, null);
                viewHolder.wifiName = convertView.findViewById(R.id.ssid_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            BLWifiInfo item = getItem(position);
            viewHolder.wifiName.setText(item.getSsid());

            return convertView;
        }

        public class ViewHolder {
            public TextView wifiName;
        }

    }


}
