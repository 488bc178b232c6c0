/*
 * Offers the four one-key scene kinds, in a fixed order: lamps on, lamps off, power devices on,
 * power devices off. Each kind is a SceneDescriptionInfo with a device type, a pwr state of 1 for
 * on or 0 for off, a name already resolved to text, and the same default icon.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.common.SceneDescriptionInfo;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The one-key scene kinds offered besides a custom scene: all lamps on or off, all devices with
 * a power switch on or off, each with its default name and icon.
 */
public class SceneSelectTypePresenter extends IBasePresenter {

    @Inject
    public SceneSelectTypePresenter() {
    }

    public List<SceneDescriptionInfo> oneKeyTypes() {
        List<SceneDescriptionInfo> list = new ArrayList<>();
        list.add(description(SceneDescriptionInfo.DEV_TYPE_LAMP, 1, R.string.common_control_one_button_on_light));
        list.add(description(SceneDescriptionInfo.DEV_TYPE_LAMP, 0, R.string.common_control_one_button_off_light));
        list.add(description(SceneDescriptionInfo.DEV_TYPE_PWR, 1, R.string.common_scene_one_button_on));
        list.add(description(SceneDescriptionInfo.DEV_TYPE_PWR, 0, R.string.common_scene_one_button_off));
        return list;
    }

    private SceneDescriptionInfo description(String devType, int pwr, int nameId) {
        SceneDescriptionInfo info = new SceneDescriptionInfo();
        info.setDevType(devType);
        info.setPwr(pwr);
        // The resolved text is stored, not a resource id, so the default name follows the current
        // language when this list is built.
        info.setDefaultNameId(BLMultiResourceFactory.text(nameId));
        // An android.resource URI to the default scene icon inside this app's own package.
        info.setDefaultIconId("android.resource://" + BLAppUtils.getApp().getPackageName() + "/mipmap/icon_scence_default");
        return info;
    }
}
