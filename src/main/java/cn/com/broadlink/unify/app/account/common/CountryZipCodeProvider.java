/*
 * Lazy, synchronized cache over a bundled JSON asset. The first getGroupedCountryMap call parses
 * the file and builds the grouped map, and later calls return that same map instance. Any read or
 * parse failure yields an empty list, so callers then get an empty map, and that empty result is
 * cached as well.
 */
package cn.com.broadlink.unify.app.account.common;

import com.alibaba.fastjson.JSON;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.account.data.CountryZipCodeInfo;

/**
 * The countries an account can be signed up in, read once from the asset country_zip_code.json
 * and grouped under the first letter of their name (A, B, ...), groups in letter order.
 */
public class CountryZipCodeProvider {

    public static final String ASSET_FILE = "country_zip_code.json";

    private static final CountryZipCodeProvider INSTANCE = new CountryZipCodeProvider();

    private Map<String, ArrayList<CountryZipCodeInfo>> mGroupedCountryMap;

    private CountryZipCodeProvider() {
    }

    public static CountryZipCodeProvider getInstance() {
        return INSTANCE;
    }

    public synchronized Map<String, ArrayList<CountryZipCodeInfo>> getGroupedCountryMap() {
        if (mGroupedCountryMap == null) {
            Map<String, ArrayList<CountryZipCodeInfo>> map = new TreeMap<>();
            for (CountryZipCodeInfo info : load()) {
                // The key is the first character upper-cased, so "brazil" and "Bahamas" both land
                // in group B.
                String letter = info.getCountryName().substring(0, 1).toUpperCase();
                ArrayList<CountryZipCodeInfo> group = map.get(letter);
                if (group == null) {
                    group = new ArrayList<>();
                    map.put(letter, group);
                }
                // Countries keep their file order inside each group.
                group.add(info);
            }
            mGroupedCountryMap = map;
        }
        return mGroupedCountryMap;
    }

    private List<CountryZipCodeInfo> load() {
        try (InputStream in = BLAppUtils.getApp().getAssets().open(ASSET_FILE)) {
            // available() is taken as the whole file size. The loop below reads until that many
            // bytes arrive or the stream ends, and only the bytes actually read are decoded.
            byte[] bytes = new byte[in.available()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            List<CountryZipCodeInfo> list = JSON.parseArray(new String(bytes, 0, read, "UTF-8"), CountryZipCodeInfo.class);
            // A null parse result is replaced by an empty list, so callers never iterate over
            // null.
            return list != null ? list : new ArrayList<CountryZipCodeInfo>();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
