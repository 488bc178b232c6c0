/*
 * Supplies seven shortcut buttons: power, mute, volume down, volume up, signal source, channel
 * down and channel up. Each one pairs a label, an icon and a function string, and the list reaches
 * RmShortcutActivity through the functionList override; finishPage closes the activity.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.RmShortcutBtnInfo;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * @explain:快捷版电视界面
 */
@Route(path = "/shortcut/rm_tv")
public class ShortcutRmTvActivity extends RmShortcutActivity {

    /**
     * Implements the base-class hook by finishing this activity.
     */
    @Override
    public void finishPage() {
        finish();
    }

    /**
     * Builds a new list on each call, in display order; no entry sets selection or learn flags.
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

        RmShortcutBtnInfo volumePlus = new RmShortcutBtnInfo();
        volumePlus.setNameResId(R.string.common_device_quick_control_volume_plus);
        volumePlus.setIconResId(R.mipmap.icon_quick_vol_plus);
        volumePlus.setFunction("volume_up");
        list.add(volumePlus);

        // The signal-source button sits between the volume and channel buttons and carries the
        // function string "tv_av".
        RmShortcutBtnInfo signalSource = new RmShortcutBtnInfo();
        signalSource.setNameResId(R.string.common_device_quick_control_signal_source);
        signalSource.setIconResId(R.mipmap.icon_quick_signal);
        signalSource.setFunction("tv_av");
        list.add(signalSource);

        // The channel buttons reuse the plain down and up arrow icons.
        RmShortcutBtnInfo channelLess = new RmShortcutBtnInfo();
        channelLess.setNameResId(R.string.common_device_quick_control_channel_less);
        channelLess.setIconResId(R.mipmap.icon_arrow_down);
        channelLess.setFunction("channel_down");
        list.add(channelLess);

        RmShortcutBtnInfo channelPlus = new RmShortcutBtnInfo();
        channelPlus.setNameResId(R.string.common_device_quick_control_channel_plus);
        channelPlus.setIconResId(R.mipmap.icon_arrow_up);
        channelPlus.setFunction("channel_up");
        list.add(channelPlus);

        return list;
    }
}
