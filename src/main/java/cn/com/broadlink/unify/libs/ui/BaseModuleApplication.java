/*
 * Base application that wires up dependency injection and the device SDK APIs. On creation it sets
 * up language settings and builds the injection component, which fills the two dispatching
 * injector fields; it then starts the SDK APIs. finish and restartBLSdk release those APIs first.
 * Subclasses supply the service description and may supply the SDK configuration that init passes
 * on.
 */
package cn.com.broadlink.unify.libs.ui;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountAPI;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointAPI;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomAPI;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneAPI;
import cn.com.broadlink.unify.libs.ircode.BLIRCodeAPI;
import cn.com.broadlink.unify.libs.multi_language.AppI18NSetting;
import cn.com.broadlink.unify.libs.ui.injection.BaseAppComponent;
import cn.com.broadlink.unify.libs.ui.injection.DaggerBaseAppComponent;

import androidx.multidex.MultiDex;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.support.HasSupportFragmentInjector;

public abstract class BaseModuleApplication extends BLBaseApplication
        implements HasActivityInjector, HasSupportFragmentInjector {

    public BaseAppComponent mDaggerBaseAppComponent;

    /**
     * Filled by the component in onCreate, so activityInjector and supportFragmentInjector return
     * null if they are asked before then.
     */
    public DispatchingAndroidInjector<Activity> mActivityAndroidInjector;

    public DispatchingAndroidInjector<Fragment> mFragmentSupportInjector;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Language settings are set up before the superclass onCreate runs, so anything that runs
        // there already sees them.
        AppI18NSetting.init(this);
        super.onCreate();
        // componentBuilder初始化
        mDaggerBaseAppComponent = DaggerBaseAppComponent.create();
        // Component注入
        mDaggerBaseAppComponent.inject(this);

        // 初始化SDK
        init();
    }

    /**
     * Releases the SDK APIs before handing off to the superclass exit.
     */
    public void finish() {
        // 释放SDK资源
        destroySdk();

        super.exitApp();
    }

    /**
     * 重新启动SDK资源
     */
    public void restartBLSdk() {
        // 释放SDK资源
        destroySdk();

        // 初始化SDK
        init();
    }

    public abstract ServiceBaseInfo serviceInfo();

    /**
     * Defaults to null, so a subclass that does not override it passes null as the configuration
     * to BLEndpointAPI.init.
     */
    public BLConfigParam sdkConfigParam() {
        return null;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return mActivityAndroidInjector;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return mFragmentSupportInjector;
    }

    /**
     * The endpoint API starts first and is the only one given the service info and configuration.
     * The room, scene, account and IR code APIs follow.
     */
    private void init() {
        BLEndpointAPI.init(serviceInfo(), sdkConfigParam());

        BLRoomAPI.init();

        BLSceneAPI.init();

        BLAccountAPI.init();

        BLIRCodeAPI.init();
    }

    /**
     * Releases the endpoint, room and scene APIs in the same order that init starts them.
     */
    private void destroySdk() {
        BLEndpointAPI.destroy();
        BLRoomAPI.destroy();
        BLSceneAPI.destroy();
    }
}
