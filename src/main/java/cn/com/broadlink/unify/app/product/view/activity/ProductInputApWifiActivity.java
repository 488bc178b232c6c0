/*
 * Collects a hidden Wi-Fi network's name, security type and password, stores them through
 * WifiInfoModel, and opens FindDeviceAddActivity in AP config mode with the resulting BLWifiInfo.
 * The security type is picked from an inline ListView that opens and closes below a header row.
 * mIsSecurityListOpen tracks whether it is open, and the header's click handler is the one place
 * that flips it. initData must fill mSecurities before initView builds the adapter and selects its
 * last entry.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.WifiInfoModel;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductInputApWifiActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_securtiy_tip, textKey = R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_title)
    public TextView             mTvSecurtiyTip;
    @BLViewInject(id = R.id.tv_wifi_name_tip, textKey = R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_name)
    public TextView             mTvWifiNameTip;
    @BLViewInject(id = R.id.tv_wifi_password_tip, textKey = R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_password)
    public TextView             mWifiPasswordTip;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_button_save)
    public TextView             mBtnNext;
    @BLViewInject(id = R.id.rl_security)
    public RelativeLayout       mRLSecrityLayout;
    @BLViewInject(id = R.id.securtiy_text)
    public TextView             mSecurtiyText;
    @BLViewInject(id = R.id.securtiy_list)
    public ListView             mSecurtiyList;
    @BLViewInject(id = R.id.securtiy_change)
    public ImageView            mImgSecurtiyChange;
    @BLViewInject(id = R.id.ll_password)
    public LinearLayout         mLLPassword;
    @BLViewInject(id = R.id.ll_content)
    public LinearLayout         mLLContent;
    @BLViewInject(id = R.id.input_wifi_password)
    public BLInputTextView      mInputPassWord;
    @BLViewInject(id = R.id.input_wifi_name, hintKey = R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_name)
    public BLInputTextView      mInputWifiName;

    /**
     * Holds the security labels in a fixed order: index 0 is no security and the last index is the
     * WPA/WPA2 mix. Other code relies on these two positions.
     */
    public List<String>         mSecurities             = new ArrayList<String>();
    public SecurityListAdapter  mSecurityListAdapter;
    /**
     * True while the security list is shown. It is changed only by the header click handler and by
     * choosing an item.
     */
    public boolean              mIsSecurityListOpen;
    public WifiInfoModel        mWifiInfoModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_input_ap_wifi);
        mWifiInfoModel = new WifiInfoModel(this);
        initData();
        initView();
        setListener();
    }

    private void initData() {
        // Five translated labels, in the order the position checks depend on: none, WEP, WPA,
        // WPA2, then WPA/WPA2 mix.
        String[] securitys = {BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_no), BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wep), BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa), BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa2), BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa_wpa2_mix)};
        mSecurities.addAll(Arrays.asList(securitys));
    }

    private void initView() {
        setSwipeBackEnable(false);
        mSecurityListAdapter = new SecurityListAdapter(this, mSecurities);
        // The default choice is the last entry. With five labels that is index 4, the WPA/WPA2
        // mix, so the check mark and the header text both start there.
        mSecurityListAdapter.setCheckPosition(mSecurities.size() - 1);
        mSecurtiyList.setAdapter(mSecurityListAdapter);
        mSecurtiyText.setText(mSecurities.get(mSecurities.size() - 1));
        // The password row starts visible because the default security type is not index 0.
        mLLPassword.setVisibility(View.VISIBLE);

    }

    private void saveWifiInfo(BLWifiInfo wifiInfo) {
        mWifiInfoModel.createOrUpdateWifiInfo(wifiInfo);
    }

    private void setListener() {

        setBackBlackVisible();

        mLLContent.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (mIsSecurityListOpen) {
                    // Simulating a click on the header reuses its toggle logic, so the open flag,
                    // list visibility and arrow icon stay in step.
                    mRLSecrityLayout.performClick();
                }
            }
        });
        mSecurtiyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long l) {
                // Choosing an item moves the check mark, copies the label into the header, and
                // closes the list with the same flag and arrow changes as the toggle.
                mSecurityListAdapter.setCheckPosition(pos);
                mSecurtiyText.setText(mSecurities.get(pos));
                mIsSecurityListOpen = false;
                mSecurtiyList.setVisibility(View.GONE);
                mImgSecurtiyChange.setImageResource(R.mipmap.icon_arrow_down);

                // Only index 0, no security, hides the password row. Every other type shows it.
                mLLPassword.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
            }
        });

        mRLSecrityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsSecurityListOpen = !mIsSecurityListOpen;
                if (mIsSecurityListOpen) {
                    mSecurtiyList.setVisibility(View.VISIBLE);
                    mImgSecurtiyChange.setImageResource(R.mipmap.icon_arrow_up);
                } else {
                    mSecurtiyList.setVisibility(View.GONE);
                    mImgSecurtiyChange.setImageResource(R.mipmap.icon_arrow_down);
                }
            }
        });

        mInputWifiName.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean isNowContentEmpty) {
                mBtnNext.setEnabled(isNowContentEmpty);
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty password field is saved as an empty string rather than left unset.
                BLWifiInfo info = new BLWifiInfo();
                info.setSsid(mInputWifiName.getText());
                if (!TextUtils.isEmpty(mInputPassWord.getText())) {
                    info.setPassword(mInputPassWord.getText());
                } else {
                    info.setPassword("");
                }
                // The displayed, translated label of the chosen security type is what gets stored
                // as capabilities, not a separate code.
                info.setCapabilities(mSecurtiyText.getText().toString());
                // The info is saved through WifiInfoModel before navigation, and the same object
                // is passed in the intent under "INTENT_WIFI".
                saveWifiInfo(info);

                Intent intent = new Intent();
                intent.setClass(ProductInputApWifiActivity.this, FindDeviceAddActivity.class);
                intent.putExtra("INTENT_CONFIG_TYPE", FindDeviceAddActivity.CONFIG_AP);
                intent.putExtra("INTENT_WIFI", info);

                startActivity(intent);
            }
        });
    }

    /**
     * Single-choice list adapter: the row at checkPosition shows the check icon and every other
     * row hides it.
     */
    public class SecurityListAdapter extends BaseAdapter {

        public List<String>  securityList;
        public LayoutInflater      inflater;
        public int                 checkPosition;

        public SecurityListAdapter(Context context, List<String> securityList) {
            this.securityList = securityList;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Calling notifyDataSetChanged redraws every row, so the old check mark disappears and the
         * new one appears.
         */
        public void setCheckPosition(int checkPosition) {
            this.checkPosition = checkPosition;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return securityList.size();
        }

        @Override
        public String getItem(int position) {
            return securityList.get(position);
        }

        /**
         * item布局的缓存类
         */
        public class ViewHolder {
            public TextView securityName;
            public ImageView imgCheck;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 获取指定位置对应的view对象
            ViewHolder holder = null;
            // A new row is inflated only when there is no recycled view. Otherwise the ViewHolder
            // stored in the view's tag is reused, which avoids repeated findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_ap_input_wifi_security, null);
                holder.securityName = (TextView) convertView.findViewById(R.id.securtiy_text);
                holder.imgCheck = (ImageView) convertView.findViewById(R.id.img_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String str = getItem(position);
            holder.securityName.setText(str);
            // Visibility is set on every bind because a recycled row may still show the check icon
            // from an earlier position.
            holder.imgCheck.setVisibility(checkPosition == position ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
