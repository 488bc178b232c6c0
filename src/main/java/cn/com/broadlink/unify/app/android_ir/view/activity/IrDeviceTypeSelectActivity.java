/*
 * Lists the appliance type names and, on a tap, opens the brand list with the type code at the
 * same position. The list text and the codes come from two parallel arrays, so the tapped row
 * index picks both.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of adding a phone IR remote: the appliance type. Its brands are listed next
 * (DeviceBrandListActivity, with the type code as INTENT_DEVICE_TYPE).
 */
@Route(path = "/ir/add")
public class IrDeviceTypeSelectActivity extends TitleActivity {

    /** The type codes the remote pages know, in list order. */
    public static final int[] TYPES = {1, 2, 3, 10, 11, 12, 14, 15, 6, 9};

    /**
     * Must keep the same length and order as TYPES: row n shows NAMES[n] and sends TYPES[n], so
     * the third row, the air conditioner, sends type 3, and the last row, the fan, sends 9.
     */
    private static final int[] NAMES = {R.string.common_panel_tv, R.string.common_panel_set_top_box,
            R.string.common_panel_air_conditioner, R.string.common_panel_smart_tv_box, R.string.common_panel_projector,
            R.string.common_panel_audio, R.string.common_panel_amplifier, R.string.common_panel_dvd,
            R.string.common_panel_lamp, R.string.common_panel_fan};

    public ListView mLvType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_device_type_select);
        setTitle(BLMultiResourceFactory.text(R.string.common_ir_add_device_title));
        setBackBlackVisible();
        mLvType = findViewById(R.id.lv_device_type);
        // Each name is resolved through the multi-language factory once, when the page is built.
        List<String> names = new ArrayList<>();
        for (int name : NAMES) {
            names.add(BLMultiResourceFactory.text(name));
        }
        mLvType.setAdapter(new ArrayAdapter<>(this, R.layout.device_brand_item_view, R.id.txt_view, names));
        mLvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(IrDeviceTypeSelectActivity.this, DeviceBrandListActivity.class);
                // The position comes from a list with one row per name, so it is a valid TYPES
                // index as long as both arrays match.
                intent.putExtra("INTENT_DEVICE_TYPE", TYPES[position]);
                startActivity(intent);
            }
        });
    }
}
