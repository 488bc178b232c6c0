/*
 * Base activity that applies the app's locale before the context is attached and again before
 * creation. It then inflates the layout a subclass supplies and runs text and view injection on
 * it. When night mode is on, it adjusts the status and navigation bar colours. onCreate sets the
 * content view itself, so a subclass only returns a layout id from provideLayout.
 */
package cn.com.broadlink.unify.libs.multi_language.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNavStatusBarUtils;
import cn.com.broadlink.tool.libs.common.ui.activity.BLBaseActivity;
import cn.com.broadlink.unify.libs.data_logic.common.BLNightModeManger;
import cn.com.broadlink.unify.libs.multi_language.AppI18NSetting;
import cn.com.broadlink.unify.libs.multi_language.BLViewTextInjectUtils;
import cn.com.broadlink.unify.libs.multi_language.R;

public abstract class BaseActivity extends BLBaseActivity {

    /**
     * 实现View annotation的工具类
     */
    public BLViewTextInjectUtils mBLViewTextInjectUtils;

    /**
     * 实现View annotation的核心入口
     */
    private void bindViews() {
        // The layout must be set before injection so the views being bound already exist in the
        // window.
        super.setContentView(provideLayout());
        mBLViewTextInjectUtils.injectViews(this);
    }

    /**
     * 需要由子类去实现，用于提供Layout资源ID，继而在其中使用注解实现View和属性注入
     */
    public abstract int provideLayout();


    @Override
    public void attachBaseContext(Context context) {
        // The framework gets the context returned by setLocale, so resources looked up through
        // this activity follow the chosen language.
        super.attachBaseContext(AppI18NSetting.setLocale(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppI18NSetting.setLocale(this);
        super.onCreate(savedInstanceState);
        //绑定Viewbean
        mBLViewTextInjectUtils = new BLViewTextInjectUtils();
        // Runs after the injector is created on the line above; calling it earlier would
        // dereference a null field.
        bindViews();
        if (BLNightModeManger.getInstance().isNightModeOpen(this)) {
            //nightMode
            BLNavStatusBarUtils.setLightStatusBar(this, false);
            // Window.setNavigationBarColor exists only from API 21, so older devices keep the
            // default bar colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.nav_bar_dark_color));
            }
        }
    }

    public void closeInputMethod() {
        BLKeyboardUtils.hideSoftInput(this);

    }

}
