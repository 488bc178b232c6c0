package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

/**
 * A phone IR remote's panel (INTENT_DEVICE_INFO): one button per key of the appliance type. A key
 * sends the remote's stored code of that function through the phone's IR emitter (a code is
 * "carrier frequency,on,off,on,…" in microseconds); a key without a code, or a phone without an
 * emitter, says so. The title bar leads to the remote's info.
 */
public abstract class BaseIrDeviceActivity extends TitleActivity {

    public IRDeviceInfo mDeviceInfo;
    public int mDeviceType;
    public DBIRCodeHelper mIrDBHelper = new DBIRCodeHelper();
    public List<IRCodeFunctionInfo> mCodeList;
    public GridView mGvKeys;

    /** The functions of the panel's keys, as the remote's codes name them. */
    public abstract String[] keyFunctions();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_device_panel);
        mDeviceInfo = (IRDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE_INFO");
        mDeviceType = getIntent().getIntExtra("INTENT_DEVICE_TYPE", mDeviceInfo.getType());
        setTitle(mDeviceInfo.getName());
        setBackBlackVisible();
        addRightBtn(BLMultiResourceFactory.text(R.string.common_device_property_device_info), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(BaseIrDeviceActivity.this, IrDeviceInfoActivity.class);
                intent.putExtra("INTENT_DEVICE_INFO", mDeviceInfo);
                startActivity(intent);
            }
        });
        mCodeList = mIrDBHelper.queryCodeInfoByDeviceId(mDeviceInfo.getId());
        mGvKeys = findViewById(R.id.gv_keys);
        final String[] keys = keyFunctions();
        mGvKeys.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return keys.length;
            }

            @Override
            public Object getItem(int position) {
                return keys[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Button key = convertView instanceof Button ? (Button) convertView : new Button(parent.getContext());
                key.setAllCaps(false);
                key.setClickable(false);
                key.setFocusable(false);
                key.setText(keys[position]);
                return key;
            }
        });
        mGvKeys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sendKey(keys[position]);
            }
        });
    }

    /** Sends the code of the function; false when the remote has none or the phone can't send. */
    public boolean sendKey(String function) {
        String code = null;
        if (mCodeList != null) {
            for (IRCodeFunctionInfo info : mCodeList) {
                if (function.equals(info.getFunction())) {
                    code = info.getCode();
                }
            }
        }
        if (TextUtils.isEmpty(code)) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_ir_key_no_code));
            return false;
        }
        ConsumerIrManager irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        if (irManager == null || !irManager.hasIrEmitter()) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_ir_phone_no_emitter));
            return false;
        }
        String[] parts = code.split(",");
        int[] pattern = new int[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            pattern[i - 1] = Integer.parseInt(parts[i].trim());
        }
        irManager.transmit(Integer.parseInt(parts[0].trim()), pattern);
        return true;
    }
}
