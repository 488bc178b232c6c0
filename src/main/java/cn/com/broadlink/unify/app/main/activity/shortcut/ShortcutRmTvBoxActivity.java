/*
 * Supplies three shortcut buttons through the functionList override: power, mute and volume down,
 * each with a label, an icon and a function string; finishPage closes the activity.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.RmShortcutBtnInfo;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * @explain:快捷版TVBox
 */
@Route(path = "/shortcut/rm_tvBox")
public class ShortcutRmTvBoxActivity extends RmShortcutActivity {

    /**
     * Implements the base-class hook by finishing this activity.
     */
    @Override
    public void finishPage() {
        finish();
    }

    /**
     * Builds a new three-entry list on each call; there is no volume-up or channel entry.
     */
    @Override
    public List<RmShortcutBtnInfo> functionList() {
        List<RmShortcutBtnInfo> list = new ArrayList<>();

        RmShortcutBtnInfo power = new RmShortcutBtnInfo();
        power.setNameResId(R.string.common_device_quick_control_power);
        power.setIconResId(R.mipmap.icon_quick_switch);
        power.setFunction("power");
        list.add(power);

        RmShortcutBtnInfo mute = new RmShortcutBtnInfo();
        mute.setNameResId(R.string.common_device_quick_control_mute);
        mute.setIconResId(R.mipmap.icon_quick_mute);
        mute.setFunction("mute");
        list.add(mute);

        RmShortcutBtnInfo volumeLess = new RmShortcutBtnInfo();
        volumeLess.setNameResId(R.string.common_device_quick_control_volume_less);
        volumeLess.setIconResId(R.mipmap.icon_quick_vol_reduce);
        volumeLess.setFunction("volume_down");
        list.add(volumeLess);

        return list;
    }
}
