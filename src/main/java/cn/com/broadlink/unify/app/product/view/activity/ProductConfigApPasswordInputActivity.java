/*
 * Collects the password for the access point picked on the list screen, reading its SSID and type
 * from the INTENT_NAME and INTENT_TYPE extras. A password stored for that SSID is filled in on
 * start. Connect builds a BLWifiInfo from the SSID, the password and the capabilities text mapped
 * from the type. It stores that info only when the check row's tag is "1", then opens
 * FindDeviceAddActivity in AP mode. Change wifi returns RESULT_OK to the list screen, while cancel
 * or back asks before routing home.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.WifiInfoModel;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 设备配置，输入AP的WIFI密码
 */
public class ProductConfigApPasswordInputActivity extends TitleActivity {

    @BLViewInject(hintKey = R.string.common_account_input_pw, id = R.id.itv_password)
    public BLInputTextView mITVPassword;
    @BLViewInject(id = R.id.tv_name)
    public TextView        mTVName;
    /**
     * Its tag holds the save choice as "1" or "0"; the tag must be a String before the first tap
     * or connect, because both call equals on it.
     */
    @BLViewInject(id = R.id.check_layout)
    public LinearLayout    mCheckLayout;
    @BLViewInject(id = R.id.img_check)
    public ImageView       mCheckImg;
    @BLViewInject(id = R.id.txt_check, textKey = R.string.common_device_congfig_connect_to_wifi_tips)
    public TextView        mTextCheck;
    @BLViewInject(id = R.id.change_wifi, textKey = R.string.common_device_configure_change)
    public TextView        mChangeWifi;

    @BLViewInject(id = R.id.txt_tip, textKey = R.string.common_device_congfig_enter_your_password)
    public TextView        mTxttip;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_device_discover_button_connect_to)
    public Button          mBtnNext;

    /**
     * Encryption type 0 to 4 as set by the list screen; -1 when the extra is missing.
     */
    public int             mType;
    public String          mSSid;

    public WifiInfoModel   mWifiInfoModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_config_ap_password_input);
        mWifiInfoModel = new WifiInfoModel(this);
        mSSid = getIntent().getStringExtra("INTENT_NAME");
        // With no extra, the type is -1, which getCapabilitiesByType maps to the no-encryption
        // text.
        mType = getIntent().getIntExtra("INTENT_TYPE", -1);
        // setListener runs before initView, so the content listener is already registered when
        // initView fills in a saved password.
        setListener();
        initView();
    }

    private void initView() {
        mTVName.setText(mSSid);
        setSwipeBackEnable(false);
        setLinkText();
        
        //检测是否存在
        if(mWifiInfoModel.getWifiInfoBySSID(mSSid) != null){
            BLWifiInfo wifiInfoBySSID = mWifiInfoModel.getWifiInfoBySSID(mSSid);
            mITVPassword.setText(wifiInfoBySSID.getPassword());
        }
    }
    
    /**
     * 设置 使用数据主题 跳转
     */
    private void setLinkText(){
        String link = BLMultiResourceFactory.text(R.string.common_device_congfig_connect_to_wifi_tips);
        String name = BLMultiResourceFactory.text(R.string.common_device_congfig_connect_to_wifi_tips_link);
        // 使用数据网络
        int indexOf = link.indexOf(name);
        if (indexOf > -1) {
            // 设置超链接
            SpannableString spannable = new SpannableString(link);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(ProductConfigApPasswordInputActivity.this, DeviceAddDataUsageDescriptionActivity.class);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.theme_normal));
                    ds.setUnderlineText(true);
                }
            }, indexOf, indexOf + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight keeps the tapped link from being tinted.
            mTextCheck.setHighlightColor(0);
            mTextCheck.setText(spannable);
            // LinkMovementMethod is what lets the ClickableSpan receive taps.
            mTextCheck.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mTextCheck.setText(link);
        }

    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The keyboard is raised each time the window regains focus, for example after the cancel
        // dialog closes.
        if (hasFocus){
            BLKeyboardUtils.showSoftInput(mITVPassword.getEditText());
        }
    }

    private void setListener() {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint),
                new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        showCancelDialog();
                    }
                });
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = mITVPassword.getText();
                // A null password is turned into "", so the stored and sent info never carries
                // null.
                if(TextUtils.isEmpty(password)){
                    password = "";
                }
                String saveInfoStatus = (String)mCheckLayout.getTag();
                //存储WIFI信息
                BLWifiInfo wifiInfo = new BLWifiInfo();
                wifiInfo.setSsid(mSSid);
                wifiInfo.setPassword(password);
                // The type is turned back into the localized capabilities text, which the list
                // screen later maps to a type again.
                wifiInfo.setCapabilities(getCapabilitiesByType(mType));
                // Saving is optional; the info is sent on to the discovery screen either way.
                if(saveInfoStatus.equals("1")){
                    //保存
                    savePassword(wifiInfo);
                }
                //发送给发现页面
                Intent intent = new Intent();
                intent.setClass(ProductConfigApPasswordInputActivity.this, FindDeviceAddActivity.class);
                intent.putExtra("INTENT_CONFIG_TYPE", FindDeviceAddActivity.CONFIG_AP);
                intent.putExtra("INTENT_WIFI", wifiInfo);
                startActivity(intent);
            }
        });
        
        mCheckLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                String tag = (String) v.getTag();
                // Tapping flips the tag between "1" and "0" and swaps the check icon to match.
                if(tag.equals("1")){
                    v.setTag("0");
                    mCheckImg.setImageResource(R.mipmap.icon_select_nor);
                }else{
                    v.setTag("1");
                    mCheckImg.setImageResource(R.mipmap.icon_select_pre);
                }
                
            }
        });
        mChangeWifi.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                //返回选择页面
                Intent intent = new Intent();
                // Ends with RESULT_OK so the list screen, which opened this screen for a result,
                // is shown again.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mITVPassword.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean isNotEmpty) {
                // Connect is enabled only while the password field is non-empty.
                mBtnNext.setEnabled(isNotEmpty);
            }
        });
    }
    
    private void showCancelDialog() {
        BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup), null)
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button btn) {
                        toHomeActivity();
                    }
                }).show();
    }

    /**
     * WIFI加密方式映射关系，注意一定要跟是{@link ProductConfigApListActivity#getTypeByCapabilities(String)}数据一一对应
     */
    private String getCapabilitiesByType(int type) {
        // Starts with the no-encryption text, so -1 and any value outside 0 to 4 keep it.
        String capabilities = BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_no);
        switch (type) {
            case 0:
                capabilities = BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_no);
                break;
            case 1:
                capabilities = BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wep);
                break;
            case 2:
                capabilities = BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa);
                break;
            case 3:
                capabilities = BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa2);
                break;
            case 4:
                capabilities = BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa_wpa2_mix);
                break;
            default:
                break;
        }
        
        return capabilities;
    }
    
    private void savePassword(BLWifiInfo wifiInfo) {
        // Stores the SSID, password and capabilities so the list screen shows this network under
        // saved and this screen prefills it next time.
        mWifiInfoModel.createOrUpdateWifiInfo(wifiInfo);
    }
    
    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    private void toHomeActivity() {
        // Routes to the home screen, then closes this one.
        ARouter.getInstance().build("/common/home").navigation();
        back();
    }
}
