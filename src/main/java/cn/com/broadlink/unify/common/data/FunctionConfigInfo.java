/*
 * Aggregates one configuration: seven boolean feature flags, two default strings, a list and nine
 * nested section objects, each reachable through a public field and a getter/setter pair. A new
 * instance starts with every flag false, the language "en", the country code "1", a freshly built
 * object for each section and a null list. Getters return the stored objects themselves, so
 * changing a returned section changes this configuration. Setters replace the stored reference as
 * given.
 */
package cn.com.broadlink.unify.common.data;

import java.util.List;

public class FunctionConfigInfo {

    /**
     * Seven flags declared in one statement; as uninitialized boolean fields they all start false
     * until set.
     */
    public boolean
        androidIR, widget, weather, scanToActivate, autoUpdateRes, voiceService, helpCenter;

    /**
     * Stays "en" unless setDefaultLanguage replaces it; that setter stores any value, including
     * null.
     */
    public String defaultLanguage = "en";

    /**
     * Stored as a string, not a number, and stays "1" until setDefaultCountryCode replaces it.
     */
    public String defaultCountryCode = "1";

    /**
     * Each section field is built eagerly here, so getAccount and the other section getters return
     * a non-null object unless a setter has stored null.
     */
    public ConfigAccount account = new ConfigAccount();

    public ConfigDeviceAdd deviceAdd = new ConfigDeviceAdd();

    public ConfigDevice device = new ConfigDevice();

    public ConfigFamily family = new ConfigFamily();

    public ConfigScene scene = new ConfigScene();

    public ConfigIFTTT ifttt = new ConfigIFTTT();

    public ConfigSetting setting = new ConfigSetting();

    public ConfigPush push = new ConfigPush();

    public ConfigMore more = new ConfigMore();

    /**
     * Unlike the sections, this list has no initializer and stays null until setVirtualExperience
     * is called.
     */
    public List<String> virtualExperience;

    public ConfigAccount getAccount() {
        return account;
    }

    public String getDefaultCountryCode() {
        return defaultCountryCode;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public ConfigDevice getDevice() {
        return device;
    }

    public ConfigDeviceAdd getDeviceAdd() {
        return deviceAdd;
    }

    public ConfigFamily getFamily() {
        return family;
    }

    public ConfigIFTTT getIfttt() {
        return ifttt;
    }

    public ConfigMore getMore() {
        return more;
    }

    public ConfigPush getPush() {
        return push;
    }

    public ConfigScene getScene() {
        return scene;
    }

    public ConfigSetting getSetting() {
        return setting;
    }

    /**
     * Returns the stored list itself, so callers must handle null, and any edits they make show up
     * in this object.
     */
    public List<String> getVirtualExperience() {
        return virtualExperience;
    }

    public boolean isAndroidIR() {
        return androidIR;
    }

    public boolean isAutoUpdateRes() {
        return autoUpdateRes;
    }

    public boolean isHelpCenter() {
        return helpCenter;
    }

    public boolean isScanToActivate() {
        return scanToActivate;
    }

    public boolean isVoiceService() {
        return voiceService;
    }

    public boolean isWeather() {
        return weather;
    }

    public boolean isWidget() {
        return widget;
    }

    /**
     * Replaces the whole section reference; references handed out earlier by getAccount keep
     * pointing to the old object.
     */
    public void setAccount(ConfigAccount account) {
        this.account = account;
    }

    public void setAndroidIR(boolean androidIR) {
        this.androidIR = androidIR;
    }

    public void setAutoUpdateRes(boolean autoUpdateRes) {
        this.autoUpdateRes = autoUpdateRes;
    }

    public void setDefaultCountryCode(String defaultCountryCode) {
        this.defaultCountryCode = defaultCountryCode;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public void setDevice(ConfigDevice device) {
        this.device = device;
    }

    public void setDeviceAdd(ConfigDeviceAdd deviceAdd) {
        this.deviceAdd = deviceAdd;
    }

    public void setFamily(ConfigFamily family) {
        this.family = family;
    }

    public void setHelpCenter(boolean helpCenter) {
        this.helpCenter = helpCenter;
    }

    public void setIfttt(ConfigIFTTT ifttt) {
        this.ifttt = ifttt;
    }

    public void setMore(ConfigMore more) {
        this.more = more;
    }

    public void setPush(ConfigPush push) {
        this.push = push;
    }

    public void setScanToActivate(boolean scanToActivate) {
        this.scanToActivate = scanToActivate;
    }

    public void setScene(ConfigScene scene) {
        this.scene = scene;
    }

    public void setSetting(ConfigSetting setting) {
        this.setting = setting;
    }

    public void setVirtualExperience(List<String> virtualExperience) {
        this.virtualExperience = virtualExperience;
    }

    public void setVoiceService(boolean voiceService) {
        this.voiceService = voiceService;
    }

    public void setWeather(boolean weather) {
        this.weather = weather;
    }

    public void setWidget(boolean widget) {
        this.widget = widget;
    }
}
