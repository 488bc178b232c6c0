/*
 * Runs the settings screen. It covers the vibration toggle, language, time zone, smart group,
 * temperature unit, night mode and sign-out. Feature flags in AppFunctionConfigs decide which rows
 * are shown, and the stored values come from APPSettingConfig, APPUserSetting and
 * AppI18NLanguageHelper. The smart-group and temperature labels are refreshed in onResume, and the
 * unit picker writes straight to APPUserSetting. Sign-out asks for confirmation, then calls
 * AccountLogoutPresenter.loginOut, whose finish callback opens the login screen in a cleared task.
 * The logout presenter is injected, attached in onCreate and detached in onDestroy.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.dialog.BLListAlert;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.common.APPUserSetting;
import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.multi_language.activity.AppResLanguageListActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import dagger.android.AndroidInjection;

@Route(path = "/common/set")
public class CommonSetActivity extends TitleActivity implements IProgressDialogMvpView {

    /**
     * Filled by AndroidInjection.inject in onCreate; it is null until then.
     */
    public AccountLogoutPresenter mAccountLogoutPresenter;

    @BLViewInject(id = R.id.check_shake)
    public CheckBox mCheckShake;

    @BLViewInject(id = R.id.tv_shake, textKey = R.string.common_me_setting_key_vibration)
    public TextView mTvShake;

    @BLViewInject(id = R.id.siv_i18n, textKey = R.string.common_general_languaue_setting_entrance)
    public BLSingleItemView mSIVI18n;

    @BLViewInject(id = R.id.sv_timezone, textKey = R.string.common_me_setting_timezone)
    public BLSingleItemView mSivTimezone;

    @BLViewInject(id = R.id.siv_smart_group, textKey = R.string.common_settings_smart_group)
    public BLSingleItemView mSivSmartGroup;

    @BLViewInject(id = R.id.sv_temp_unit, textKey = R.string.common_me_setting_temperature_unit)
    public BLSingleItemView mTempUnit;

    @BLViewInject(id = R.id.sv_sign_out, textKey = R.string.common_account_info_button_sign_out)
    public BLSingleItemView mTVSignOut;

    @BLViewInject(id = R.id.sv_night_mode, textKey = R.string.common_general_set_night)
    public BLSingleItemView mNightMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before attachView on the next lines, which dereferences the injected
        // presenter.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_common_set);
        mAccountLogoutPresenter.attachView(this);
        initView();
        // setListener runs after initView, so the setChecked call in initView does not fire the
        // vibration listener and write the same value back.
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in onCreate.
        mAccountLogoutPresenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so the labels show values changed while another screen was on
        // top.
        if (APPSettingConfig.info().isGroupShow()) {
            mSivSmartGroup.setValue(BLMultiResourceFactory.text(R.string.common_main_on));
        }else {
            mSivSmartGroup.setValue(BLMultiResourceFactory.text(R.string.common_main_off));
        }
        // Only the stored "C" maps to the Celsius label; any other value, including "F", shows the
        // Fahrenheit label.
        mTempUnit.setValue(APPUserSetting.info().getTempUnit().equals("C")? BLMultiResourceFactory.text(R.string.common_me_setting_temperature_unit_c) :
                BLMultiResourceFactory.text(R.string.common_me_setting_temperature_unit_f));
    }

    private void initView() {
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_me_setting));
        //获取本机时区
        mSivTimezone.setValue(BLDateUtils.getGMTTimeZone());
        mCheckShake.setChecked(APPSettingConfig.info().getVibrateStatus());
        // Shows the "follow system" label when the language follows the system; otherwise it shows
        // the chosen language's name.
        mSIVI18n.setValue(AppI18NLanguageHelper.info().followSystem() ? BLMultiResourceFactory.text(R.string.common_general_languaue_setting_follow_system) :
                AppI18NLanguageHelper.info().getLanguageName());
        mSIVI18n.setVisibility(AppFunctionConfigs.setting.isI18nEnable() ? View.VISIBLE : View.GONE);
        // The divider under the language row only appears when the smart-group row follows it.
        mSIVI18n.setBottomDividerVisibility(AppFunctionConfigs.setting.isSmartGroup()? View.VISIBLE : View.GONE);
        mSivSmartGroup.setVisibility(AppFunctionConfigs.setting.isSmartGroup() ? View.VISIBLE : View.GONE);
        mTempUnit.setVisibility(AppFunctionConfigs.account.isTempUnitSet() ? View.VISIBLE : View.GONE);
        mNightMode.setVisibility(AppFunctionConfigs.setting.isNightModeGate() ? View.VISIBLE : View.GONE);

        // With the temperature row hidden, the smart-group row becomes the last item, so it is
        // marked as the bottom position.
        if (!AppFunctionConfigs.account.isTempUnitSet()){
            mSivSmartGroup.setPosition("bottom");
        }
    }

    private void setListener() {
        mCheckShake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The vibration choice is saved on every toggle; there is no separate save step.
                APPSettingConfig.info().setVibrate(isChecked);
            }
        });
        mSivSmartGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommonSetActivity.this, SmartGroupSetActivity.class);
                CommonSetActivity.this.startActivity(intent);
            }
        });
        mSIVI18n.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(CommonSetActivity.this, AppResLanguageListActivity.class);
                CommonSetActivity.this.startActivity(intent);
            }
        });
        mTVSignOut.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                exitLoginAlert();
            }
        });
        mNightMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the night mode screen by its route path instead of by class.
                ARouter.getInstance().build("/common/nightMode").navigation();
            }
        });
        mTempUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectUnitAlert();
            }
        });
    }

    private void showSelectUnitAlert() {
        BLListAlert.showAlert(this, new String[]{BLMultiResourceFactory.text(R.string.common_me_setting_temperature_unit_c),
                BLMultiResourceFactory.text(R.string.common_me_setting_temperature_unit_f)}, BLMultiResourceFactory.text(R.string.common_general_button_cancel), new BLListAlert.OnItemClickLister() {
            @Override
            public void onClick(int position) {
                // Positions follow the array order, so 0 stores "C" and 1 stores "F"; the label is
                // updated at once, and any other position changes nothing.
                switch (position) {
                    case 0:
                        APPUserSetting.info().setTempUnit("C");
                        mTempUnit.setValue(BLMultiResourceFactory.text(R.string.common_me_setting_temperature_unit_c));
                        break;
                    case 1:
                        APPUserSetting.info().setTempUnit("F");
                        mTempUnit.setValue(BLMultiResourceFactory.text(R.string.common_me_setting_temperature_unit_f));
                        break;
                }
            }
        });
    }


    private void exitLoginAlert() {

        // The confirmation message is formatted with the app's name.
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_account_confirm_to_logout, getString(R.string.app_name))
                ).setCacelButton(BLMultiResourceFactory.text(R.string.common_account_no_logout)
                ).setConfimButton(BLMultiResourceFactory.text(R.string.common_account_logout), new BLAlertDialog.OnBLDialogBtnListener() {
            @Override
            public void onClick(Button positiveBtn) {
                mAccountLogoutPresenter.loginOut(new AccountLogoutPresenter.LogoutListener() {
                    @Override
                    public void finish() {
                        // NEW_TASK with CLEAR_TASK clears the existing task so login becomes its
                        // root; back() then closes this screen.
                        Intent intent = new Intent(mApplication, AccountLoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        back();
                    }
                });
            }
        }).show();

    }


    @Override
    public BLProgressDialog progressDialog() {
        // Supplies the progress dialog this view exposes through IProgressDialogMvpView, creating
        // a new dialog on every call.
        return BLProgressDialog.createDialog(this);
    }

}
