/*
 * Holds app-wide feature switches and configuration sections as static fields that start at
 * built-in defaults. init reads the asset config/app_function.cfg, parses it with fastjson into a
 * FunctionConfigInfo and hands it to clone. clone replaces a section or language only when the
 * parsed value is non-null or non-empty, so entries missing from the file keep their defaults. The
 * boolean switches are set from the parsed object on every clone call, and the infrared switch
 * also needs the hardware check. Other code reads these fields directly, for example
 * AssetsI18nFileHelper uses defaultLanguage, so init should run before them.
 */
package cn.com.broadlink.unify.common;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.unify.common.data.ConfigAccount;
import cn.com.broadlink.unify.common.data.ConfigDevice;
import cn.com.broadlink.unify.common.data.ConfigDeviceAdd;
import cn.com.broadlink.unify.common.data.ConfigFamily;
import cn.com.broadlink.unify.common.data.ConfigIFTTT;
import cn.com.broadlink.unify.common.data.ConfigMore;
import cn.com.broadlink.unify.common.data.ConfigPush;
import cn.com.broadlink.unify.common.data.ConfigScene;
import cn.com.broadlink.unify.common.data.ConfigSetting;
import cn.com.broadlink.unify.common.data.FunctionConfigInfo;
import cn.com.broadlink.unify.libs.logger.BLLogger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class AppFunctionConfigs {

	/**
	 * Used as the last language fallback when resolving localized asset folders.
	 */
	public static String                    defaultLanguage    = "en";
	public static String                    defaultCountryCode = null;
	public static boolean                   androidIREnable    = false;
	public static boolean                   voiceServiceEnable = false;
	public static boolean                   widgetEnable = false;
	public static boolean                   weather = false;
	public static boolean                   scanToActivate     = false;
	public static boolean                   autoUpdateRes     = false;
	public static boolean                   helpCenter     = false;

	/**
	 * Each section starts as a default instance, and clone only assigns non-null values, so these
	 * fields are never null.
	 */
	public static ConfigAccount             account            = new ConfigAccount();
	public static ConfigDevice              device             = new ConfigDevice();
	public static ConfigFamily              family             = new ConfigFamily();
	public static ConfigScene               scene              = new ConfigScene();
	public static ConfigIFTTT               ifttt              = new ConfigIFTTT();
	public static ConfigSetting             setting            = new ConfigSetting();
	public static ConfigDeviceAdd           deviceAdd          = new ConfigDeviceAdd();
	public static ConfigPush                push               = new ConfigPush();
	public static ConfigMore                more               = new ConfigMore();
	public static List<String>              virtualExperience  = new ArrayList<>();

	/**
	 * A null argument leaves every field unchanged.
	 */
	public static void clone(FunctionConfigInfo info) {
		if (info != null) {

			// Null or empty strings are skipped, keeping "en" and null as the defaults.
			if (!TextUtils.isEmpty(info.getDefaultLanguage())) {
				defaultLanguage = info.getDefaultLanguage();
			}
			if (!TextUtils.isEmpty(info.getDefaultCountryCode())) {
				defaultCountryCode = info.getDefaultCountryCode();
			}

			if (info.getAccount() != null) {
				account = info.getAccount();
			}

			if (info.getDevice() != null) {
				device = info.getDevice();
			}

			if (info.getFamily() != null) {
				family = info.getFamily();
			}

			if (info.getScene() != null) {
				scene = info.getScene();
			}

			if (info.getIfttt() != null) {
				ifttt = info.getIfttt();
			}

			if (info.getSetting() != null) {
				setting = info.getSetting();
			}

			if (info.getDeviceAdd() != null) {
				deviceAdd = info.getDeviceAdd();
			}

			if (info.getMore() != null) {
				more = info.getMore();
			}

			if (info.getPush() != null) {
				push = info.getPush();
			}

			// True only when the configuration asks for infrared and the device actually has an
			// emitter.
			androidIREnable    = info.isAndroidIR() && hasIrEmitter();
			// These switches have no null check, so each clone call overwrites whatever they held
			// before.
			voiceServiceEnable = info.isVoiceService();
			widgetEnable = info.isWidget();
			weather = info.isWeather();
			scanToActivate     = info.isScanToActivate();
			autoUpdateRes     = info.isAutoUpdateRes();
			helpCenter     = info.isHelpCenter();

			if (info.getVirtualExperience() != null) {
				virtualExperience = info.getVirtualExperience();
			}
		}

	}

	/**
	 * ConsumerIrManager only exists from API 19, so older devices report false. A missing service
	 * also reports false.
	 */
	public static boolean hasIrEmitter() {
		boolean hasIrEmitter = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ConsumerIrManager irManager = (ConsumerIrManager) BLAppUtils.getApp().getSystemService(Context.CONSUMER_IR_SERVICE);
			if (irManager != null && irManager.hasIrEmitter()) {
				hasIrEmitter = true;
			}
		}

		return hasIrEmitter;
	}

	/**
	 * Any exception while reading or parsing is swallowed, leaving the defaults in place. The raw
	 * JSON is logged before it is applied.
	 */
	public static void init() {
		try {
			String json = BLFileUtils.readAssetsFile(BLAppUtils.getApp(), "config/app_function.cfg");
			FunctionConfigInfo info = JSON.parseObject(json, FunctionConfigInfo.class);
			BLLogger.i("AppFunctionConfigs", json);
			clone(info);
		} catch (Exception e) {

		}
	}
}
