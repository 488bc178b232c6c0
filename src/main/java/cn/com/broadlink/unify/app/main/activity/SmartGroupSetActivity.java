/*
 * The switch starts from the stored group flag and writes each change straight back. There is no
 * confirm step, so leaving the screen keeps the last position.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Settings → smart group: whether the home list sorts the devices into groups (lights, sockets,
 * ...). The choice is kept in the settings; the home list reads it when it loads.
 */
public class SmartGroupSetActivity extends TitleActivity {

    @BLViewInject(id = R.id.sw_smart_group)
    public Switch mSwSmartGroup;
    @BLViewInject(id = R.id.tv_smart_group_tip, textKey = R.string.main_smart_group_tip)
    public TextView mTvTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_group_set);
        setTitle(R.string.main_smart_group_title);
        setBackBlackVisible();
        mSwSmartGroup.setText(BLMultiResourceFactory.text(R.string.main_smart_group_title));
        // The initial state is set before the listener is attached, so this does not trigger a
        // write.
        mSwSmartGroup.setChecked(APPSettingConfig.info().isGroupShow());
        mSwSmartGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is stored immediately.
                APPSettingConfig.info().setGroupShow(isChecked);
            }
        });
    }
}
