/*
 * Builds the list of first-start guide pages, each an image resource with a title and a tip text.
 * A single shared instance hands out a newly built list on every call.
 */
package cn.com.broadlink.unify.app.main.common;

import android.content.Context;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.AppGuideInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the guide shown on the first start: add devices, control them at home and away,
 * scenes, and sharing the home with the family.
 */
public class AppGuideManager {

    private static AppGuideManager sInstance;

    /**
     * Creates the shared instance lazily; the method is synchronized so concurrent first calls
     * still make only one.
     */
    public static synchronized AppGuideManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppGuideManager();
        }
        return sInstance;
    }

    public List<AppGuideInfo> guideResId(Context context) {
        // The order of the adds is the page order. Titles and tips are looked up through the
        // multi-language factory each time the list is built, not kept in the instance.
        List<AppGuideInfo> list = new ArrayList<>();
        list.add(new AppGuideInfo(R.mipmap.pic_main_guide_page1,
                BLMultiResourceFactory.text(R.string.main_guide_page1_title), BLMultiResourceFactory.text(R.string.main_guide_page1_tip)));
        list.add(new AppGuideInfo(R.mipmap.pic_main_guide_page2,
                BLMultiResourceFactory.text(R.string.main_guide_page2_title), BLMultiResourceFactory.text(R.string.main_guide_page2_tip)));
        list.add(new AppGuideInfo(R.mipmap.pic_main_guide_page3,
                BLMultiResourceFactory.text(R.string.main_guide_page3_title), BLMultiResourceFactory.text(R.string.main_guide_page3_tip)));
        list.add(new AppGuideInfo(R.mipmap.pic_main_guide_page4,
                BLMultiResourceFactory.text(R.string.main_guide_page4_title), BLMultiResourceFactory.text(R.string.main_guide_page4_tip)));
        return list;
    }
}
