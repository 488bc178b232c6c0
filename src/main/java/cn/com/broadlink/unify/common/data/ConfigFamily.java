package cn.com.broadlink.unify.common.data;

/**
 * The family section of the app's function config file. The app reads no family switch yet; the
 * section is kept so the file's family part has a place.
 */
public class ConfigFamily {
}
