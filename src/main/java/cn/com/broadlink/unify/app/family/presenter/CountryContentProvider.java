/*
 * Serves the country, province and city tree to its callers from one process-wide instance.
 * initData hands the letter groups to a listener, loading them first on a worker thread when
 * needed. The query and search methods instead load lazily on the calling thread through
 * countryList(). Both paths end in load(), which is synchronized and checks the map again, so
 * concurrent callers share one read. load() fills mCountryList and mCountryGroupMap together, and
 * destory() clears them together.
 */
package cn.com.broadlink.unify.app.family.presenter;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.family.data.CityInfo;
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.data.MatchCountryProvinceInfo;
import cn.com.broadlink.unify.app.family.data.ProvincesInfo;

/**
 * The countries/regions with their provinces and cities, read once from the app's assets
 * (country_city.json) and kept until destory(). Countries are grouped under the first letter of
 * their pinyin (or name) for the letter list of the country picker. The query methods hand out
 * copies, so callers may add rows to what they get.
 */
public class CountryContentProvider {

    public static final String ASSET_FILE = "country_city.json";

    /**
     * onStartLoadData fires only when a worker load is about to start; onLoadSuccess receives a
     * copy of the groups.
     */
    public interface OnCountryDataLoadLister {

        void onStartLoadData();

        void onLoadSuccess(HashMap<String, ArrayList<CountryInfo>> countryInfos);
    }

    private static CountryContentProvider sInstance;

    /**
     * Bound to the main looper, so a worker load reports back on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null until load() finishes; a failed read still leaves an empty list here, not null.
     */
    private List<CountryInfo> mCountryList;

    private HashMap<String, ArrayList<CountryInfo>> mCountryGroupMap;

    private CountryContentProvider() {
    }

    /**
     * Creates the single instance on first use; the method is synchronized so two threads can't
     * each create one.
     */
    public static synchronized CountryContentProvider getInstance() {
        if (sInstance == null) {
            sInstance = new CountryContentProvider();
        }
        return sInstance;
    }

    /**
     * Loads the data if not yet loaded (on a worker thread, telling onStartLoadData first), then
     * calls onLoadSuccess on the main thread. The listener may be null to only preload.
     */
    public void initData(final OnCountryDataLoadLister lister) {
        // The map is read once into a local. When it is already set, onLoadSuccess runs at once on
        // the caller's thread rather than being posted.
        final HashMap<String, ArrayList<CountryInfo>> loaded = mCountryGroupMap;
        if (loaded != null) {
            if (lister != null) {
                lister.onLoadSuccess(copyGroups(loaded));
            }
            return;
        }
        if (lister != null) {
            lister.onStartLoadData();
        }
        // Each call made before loading finishes starts its own thread, but load() is
        // synchronized, so later threads wait and get the first thread's map.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, ArrayList<CountryInfo>> result = load();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (lister != null) {
                            lister.onLoadSuccess(copyGroups(result));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The check under the lock is what turns a second concurrent load into a cache hit.
     */
    private synchronized HashMap<String, ArrayList<CountryInfo>> load() {
        if (mCountryGroupMap != null) {
            return mCountryGroupMap;
        }
        List<CountryInfo> countryList = new ArrayList<>();
        try (InputStream in = BLAppUtils.getApp().getAssets().open(ASSET_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the asset in 8192-byte chunks; for example a 20000-byte file takes reads of
            // 8192, 8192 and 3616 bytes before read returns -1.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // The whole file is decoded as UTF-8 before parsing; a null parse result leaves
            // countryList empty.
            List<CountryInfo> parsed = JSON.parseArray(out.toString("UTF-8"), CountryInfo.class);
            if (parsed != null) {
                countryList.addAll(parsed);
            }
        } catch (Exception e) {
            // No data file: the pickers show empty lists.
        }
        // Any read or parse failure reaches this point with countryList empty, and that empty
        // result is still stored below, so nothing retries until destory().
        HashMap<String, ArrayList<CountryInfo>> groupMap = new HashMap<>();
        for (CountryInfo countryInfo : countryList) {
            // Rows keep file order within each group; for example pinyin "alpha" and "atlas" both
            // land under "A".
            String key = groupKey(countryInfo);
            ArrayList<CountryInfo> group = groupMap.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groupMap.put(key, group);
            }
            group.add(countryInfo);
        }
        // The map is assigned last, and initData tests only the map.
        mCountryList = countryList;
        mCountryGroupMap = groupMap;
        return groupMap;
    }

    /**
     * Only the lists are copied; the CountryInfo rows inside are the cached objects, so changing a
     * row's fields changes the cache.
     */
    private static HashMap<String, ArrayList<CountryInfo>> copyGroups(HashMap<String, ArrayList<CountryInfo>> groups) {
        HashMap<String, ArrayList<CountryInfo>> copy = new HashMap<>();
        for (Map.Entry<String, ArrayList<CountryInfo>> entry : groups.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    /**
     * Uses the pinyin when it is non-empty, else the name. For example pinyin "rome" gives "R", no
     * pinyin with name "canada" gives "C", and a name starting with a digit or sign gives "#".
     * Character.isLetter also accepts non-Latin letters, so a name starting with a Chinese
     * character becomes its own key.
     */
    private static String groupKey(CountryInfo countryInfo) {
        String name = countryInfo.getPinyin() != null && !countryInfo.getPinyin().isEmpty()
                ? countryInfo.getPinyin() : countryInfo.getCountry();
        if (name == null || name.isEmpty() || !Character.isLetter(name.charAt(0))) {
            return "#";
        }
        // Locale.US keeps the key independent of the device language; a Turkish locale, for one,
        // would turn "i" into a dotted capital.
        return name.substring(0, 1).toUpperCase(Locale.US);
    }

    /**
     * Query methods can get here before initData has loaded anything; in that case the asset is
     * read on the caller's thread.
     */
    private List<CountryInfo> countryList() {
        if (mCountryList == null) {
            load();
        }
        return mCountryList;
    }

    /**
     * Linear scan; if two rows share a code, the first one in file order wins, and the same holds
     * for provinces.
     */
    private CountryInfo country(String countryCode) {
        if (countryCode == null) {
            return null;
        }
        for (CountryInfo countryInfo : countryList()) {
            if (countryCode.equals(countryInfo.getCode())) {
                return countryInfo;
            }
        }
        return null;
    }

    private ProvincesInfo province(CountryInfo countryInfo, String provinceCode) {
        // A null code or a null province list gives null, the same as no match.
        if (countryInfo == null || provinceCode == null || countryInfo.getProvinces() == null) {
            return null;
        }
        for (ProvincesInfo provincesInfo : countryInfo.getProvinces()) {
            if (provinceCode.equals(provincesInfo.getCode())) {
                return provincesInfo;
            }
        }
        return null;
    }

    /** The country's provinces, or null when the country is unknown. */
    public List<ProvincesInfo> queryProvinceList(String countryCode) {
        CountryInfo countryInfo = country(countryCode);
        if (countryInfo == null) {
            return null;
        }
        // An unknown country gives null and a known one with no provinces gives an empty list, so
        // callers can tell the two apart.
        return countryInfo.getProvinces() == null ? new ArrayList<ProvincesInfo>()
                : new ArrayList<>(countryInfo.getProvinces());
    }

    /** The province's cities, or null when the country or the province is unknown. */
    public List<CityInfo> queryCityList(String countryCode, String provinceCode) {
        ProvincesInfo provincesInfo = province(country(countryCode), provinceCode);
        if (provincesInfo == null) {
            return null;
        }
        return provincesInfo.getCitys() == null ? new ArrayList<CityInfo>()
                : new ArrayList<>(provincesInfo.getCitys());
    }

    /**
     * False both when the country is unknown and when it has no provinces.
     */
    public boolean containProvinceList(String countryCode) {
        List<ProvincesInfo> list = queryProvinceList(countryCode);
        return list != null && !list.isEmpty();
    }

    public boolean containCityList(String countryCode, String provinceCode) {
        List<CityInfo> list = queryCityList(countryCode, provinceCode);
        return list != null && !list.isEmpty();
    }

    /** Countries whose name or pinyin holds the keyword, case ignored. */
    public ArrayList<CountryInfo> searchCountry(String keyword) {
        ArrayList<CountryInfo> result = new ArrayList<>();
        String key = keyword == null ? "" : keyword.toUpperCase(Locale.US);
        for (CountryInfo countryInfo : countryList()) {
            // Both sides are uppercased in Locale.US, so for example keyword "fr" matches the name
            // "France". The result list is new but holds the cached rows.
            if ((countryInfo.getCountry() != null && countryInfo.getCountry().toUpperCase(Locale.US).contains(key))
                    || (countryInfo.getPinyin() != null && countryInfo.getPinyin().toUpperCase(Locale.US).contains(key))) {
                result.add(countryInfo);
            }
        }
        return result;
    }

    /**
     * The country, province and city of the codes; null when no country has the code. The
     * province or the city stays null when its code is missing or unknown.
     */
    public MatchCountryProvinceInfo findContryInfoByCode(String countryCode, String provinceCode, String cityCode) {
        CountryInfo countryInfo = country(countryCode);
        if (countryInfo == null) {
            return null;
        }
        MatchCountryProvinceInfo info = new MatchCountryProvinceInfo();
        info.setCountryInfo(countryInfo);
        ProvincesInfo provincesInfo = province(countryInfo, provinceCode);
        info.setProvincesInfo(provincesInfo);
        // The city is searched only under the matched province, so a valid city code with a wrong
        // province code leaves the city null.
        if (provincesInfo != null && cityCode != null && provincesInfo.getCitys() != null) {
            for (CityInfo cityInfo : provincesInfo.getCitys()) {
                if (cityCode.equals(cityInfo.getCode())) {
                    info.setCityInfo(cityInfo);
                    break;
                }
            }
        }
        return info;
    }

    /** Drops the loaded data; the next use reads it again. */
    public synchronized void destory() {
        // Shares the lock with load(). A worker already past load() still delivers the map it
        // built. The next use reads the asset again, and the instance itself is kept.
        mCountryList = null;
        mCountryGroupMap = null;
    }
}
