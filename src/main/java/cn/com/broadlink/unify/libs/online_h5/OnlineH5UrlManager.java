package cn.com.broadlink.unify.libs.online_h5;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;

/**
 * The addresses of the app's online pages (agreement, help, shops ...), by the keys of
 * OnlineH5Ids. Each page is served by the app's cloud under /appfront/h5/, named by the key's last
 * part, in the phone's language. A key that is not one of OnlineH5Ids has no page (null).
 */
public class OnlineH5UrlManager {

    private static volatile OnlineH5UrlManager sInstance;

    private final Map<String, String> mPages = new HashMap<>();

    private OnlineH5UrlManager() {
        for (Field field : OnlineH5Ids.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                try {
                    String key = (String) field.get(null);
                    mPages.put(key, key.substring(key.lastIndexOf('.') + 1).toLowerCase(Locale.US));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public static OnlineH5UrlManager getInstance() {
        if (sInstance == null) {
            synchronized (OnlineH5UrlManager.class) {
                if (sInstance == null) {
                    sInstance = new OnlineH5UrlManager();
                }
            }
        }
        return sInstance;
    }

    /** The page's address, or null for an unknown key. */
    public String url(String key) {
        String page = mPages.get(key);
        if (page == null) {
            return null;
        }
        return AppServiceFactory.urlCorrect("/appfront/h5/" + page + ".html?lang=" + BLPhoneUtils.getLanguage());
    }
}
