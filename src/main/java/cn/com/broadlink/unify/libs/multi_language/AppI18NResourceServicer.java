package cn.com.broadlink.unify.libs.multi_language;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.tool.libs.common.rxjava.IDownloadProgressListener;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageListResult;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * The app's texts per language. The cloud lists the languages it has texts for and serves each as
 * a zip holding {@link AppI18NResFolder#STRINGS_FILE}; a downloaded language is unpacked into
 * {@link AppI18NResFolder#languageResPath(String)}. The current language's texts are held in
 * memory for {@link BLMultiResourceFactory}.
 */
public class AppI18NResourceServicer {

    private static final String FILE = "AppI18NResource";

    private static volatile AppI18NResourceServicer sInstance;

    private volatile Map<String, String> mTexts = Collections.emptyMap();

    private String mCurLanguage;

    /** The application the texts were loaded for; a new one (a restart) loads them again. */
    private Context mLoadedFor;

    /** The cloud calls for the language texts. */
    interface IAppResService {
        @GET("ec4/v1/system/resource/languagelist")
        Observable<AppResLanguageListResult> languageList();

        @Streaming
        @GET("ec4/v1/system/resource/download?resourcetype=appres")
        Observable<ResponseBody> download(@Query("language") String language);
    }

    public static AppI18NResourceServicer getInstance() {
        if (sInstance == null) {
            synchronized (AppI18NResourceServicer.class) {
                if (sInstance == null) {
                    sInstance = new AppI18NResourceServicer();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences sp() {
        return BLAppUtils.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Loads the texts of the language chosen last time. */
    synchronized void init(Context context) {
        mCurLanguage = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("curLanguage", null);
        mTexts = load(mCurLanguage);
        mLoadedFor = context.getApplicationContext();
    }

    private synchronized void ensureLoaded() {
        Context app = BLAppUtils.getApp();
        if (app != null && app != mLoadedFor) {
            init(app);
        }
    }

    /** The text of the resource name in the current language, or null when it has none. */
    public String text(String name) {
        ensureLoaded();
        return mTexts.get(name);
    }

    /** The language whose texts are in use, or null when the built-in texts are. */
    public String curLanguage() {
        ensureLoaded();
        return mCurLanguage;
    }

    /** Uses the language's downloaded texts from now on; false when it has none on the phone. */
    public synchronized boolean switchLanguage(String language) {
        if (!resourceFileExists(language)) {
            return false;
        }
        ensureLoaded();
        mCurLanguage = language;
        mTexts = load(language);
        sp().edit().putString("curLanguage", language).apply();
        return true;
    }

    /** Whether the language's texts are on the phone. */
    public boolean resourceFileExists(String language) {
        return !TextUtils.isEmpty(language) && stringsFile(language).isFile();
    }

    /** The languages the cloud has texts for. */
    public Observable<AppResLanguageListResult> supportLanguageList() {
        return service(null).languageList();
    }

    /**
     * Asks the cloud whether it has texts for the language (the same code, or the same language
     * without the region). The listener gets null when the cloud cannot be asked.
     */
    public void checkAppResExists(final String language, final IAppResCheckExistedListener listener) {
        supportLanguageList().subscribeOn(Schedulers.io()).subscribe(new Observer<AppResLanguageListResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(AppResLanguageListResult result) {
                if (result == null || !result.isSuccess() || result.getResult() == null) {
                    listener.onCompleted(null);
                } else {
                    listener.onCompleted(matchLanguage(result.getResult(), language) != null);
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onCompleted(null);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** The cloud's language for the code: the same code, else the same language without region. */
    static String matchLanguage(List<AppResLanguageInfo> list, String language) {
        if (language == null) {
            return null;
        }
        String base = language.split("-")[0];
        String baseMatch = null;
        for (AppResLanguageInfo info : list) {
            if (info.getLanguage() == null) {
                continue;
            }
            if (info.getLanguage().equalsIgnoreCase(language)) {
                return info.getLanguage();
            }
            if (baseMatch == null && info.getLanguage().split("-")[0].equalsIgnoreCase(base)) {
                baseMatch = info.getLanguage();
            }
        }
        return baseMatch;
    }

    /**
     * Downloads the language's texts and unpacks them to its folder (replacing older ones). With
     * switchLanguage the app uses them at once. The listener (may be null) gets the progress and
     * the result.
     */
    public void downloadOrUpdateAppRes(final String language, final IAppResDownloadListener listener, final boolean switchLanguage) {
        IDownloadProgressListener progress = new IDownloadProgressListener() {
            @Override
            public void onProgress(int percent) {
                if (listener != null) {
                    listener.onProgress(percent);
                }
            }
        };
        service(progress).download(language).subscribeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody body) {
                boolean ok;
                try (InputStream in = body.byteStream()) {
                    ok = unzip(in, new File(AppI18NResFolder.languageResPath(language))) && resourceFileExists(language);
                } catch (IOException e) {
                    ok = false;
                }
                if (ok && (switchLanguage || language.equals(mCurLanguage))) {
                    switchLanguage(language);
                }
                if (listener != null) {
                    listener.onDownloadResult(ok);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onDownloadResult(false);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** Fetches the current language's texts again in the background, so cloud changes reach the app. */
    public void checkAppResoureUpdate() {
        String language = curLanguage();
        if (!TextUtils.isEmpty(language)) {
            downloadOrUpdateAppRes(language, null, false);
        }
    }

    private IAppResService service(IDownloadProgressListener progress) {
        AppServiceRetrofitFactory factory = progress == null ? new AppServiceRetrofitFactory() : new AppServiceRetrofitFactory(progress);
        return factory.get().create(IAppResService.class);
    }

    private static File stringsFile(String language) {
        return new File(AppI18NResFolder.languageResPath(language), AppI18NResFolder.STRINGS_FILE);
    }

    private static Map<String, String> load(String language) {
        if (TextUtils.isEmpty(language)) {
            return Collections.emptyMap();
        }
        String json = BLFileIOUtils.readFile2String(stringsFile(language));
        if (json == null) {
            return Collections.emptyMap();
        }
        Map<String, String> texts = new HashMap<>();
        try {
            JSONObject obj = JSON.parseObject(json);
            for (String key : obj.keySet()) {
                texts.put(key, obj.getString(key));
            }
        } catch (RuntimeException e) {
            return Collections.emptyMap();
        }
        return texts;
    }

    /** Unpacks the zip into the folder; entries leaving the folder are refused. */
    private static boolean unzip(InputStream in, File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        String root = dir.getCanonicalPath() + File.separator;
        boolean any = false;
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                File tmp = new File(out.getPath() + ".tmp");
                try (OutputStream os = new FileOutputStream(tmp)) {
                    int n;
                    while ((n = zip.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                } catch (IOException e) {
                    tmp.delete();
                    throw e;
                }
                if (!tmp.renameTo(out)) {
                    tmp.delete();
                    return false;
                }
                any = true;
            }
        }
        return any;
    }
}
