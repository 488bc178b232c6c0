/*
 * Draws a grid of buttons from the key functions a subclass returns, and sends the matching stored
 * IR code when one is tapped. onCreate reads the remote from the intent, loads its codes from the
 * local database once into mCodeList, and wires up the grid. Each tap goes through sendKey, which
 * looks the function up in that list, checks for an emitter and transmits. The title menu opens
 * three pages with the menu position as the request code, and onActivityResult uses that code to
 * refresh the name or store a new icon.
 */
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
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.BLAndroidIRDeviceManager;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * A phone IR remote's panel (INTENT_DEVICE_INFO): one button per key of the appliance type. A key
 * sends the remote's stored code of that function through the phone's IR emitter (a code is
 * "carrier frequency,on,off,on,…" in microseconds); a key without a code, or a phone without an
 * emitter, says so. The title bar's menu leads to the remote's info, its name and its icon.
 */
public abstract class BaseIrDeviceActivity extends TitleActivity {

    /**
     * Comes from the INTENT_DEVICE_INFO extra; onCreate calls getName and getType on it straight
     * away, so the extra must be present.
     */
    public IRDeviceInfo mDeviceInfo;
    /**
     * The INTENT_DEVICE_TYPE extra, or the remote's own type when the caller leaves it out.
     */
    public int mDeviceType;
    public DBIRCodeHelper mIrDBHelper = new DBIRCodeHelper();
    /**
     * The remote's codes as stored when the page opened; sendKey searches only this list, so codes
     * stored later are not seen until the page is created again.
     */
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
        String[] items = {BLMultiResourceFactory.text(R.string.common_device_property_device_info),
                BLMultiResourceFactory.text(R.string.common_device_property_device_name),
                BLMultiResourceFactory.text(R.string.common_device_property_icon_library)};
        addMoreBtn(getResources().getDrawable(R.mipmap.icon_nav_more), items, new OnSingleItemClickListener() {
            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu position selects the page (0 info, 1 name, 2 icon library), and the
                // same position is passed as the request code, which onActivityResult relies on.
                Class<?> page = position == 0 ? IrDeviceInfoActivity.class : position == 1 ? AddDeviceSetNameActivity.class : IrPhotoLibraryActivity.class;
                Intent intent = new Intent(BaseIrDeviceActivity.this, page);
                intent.putExtra("INTENT_DEVICE_INFO", mDeviceInfo);
                intent.putExtra("INTENT_RENAME", true);
                startActivityForResult(intent, position);
            }
        });
        // sendKey also copes with a null list, treating it as a remote with no codes.
        mCodeList = mIrDBHelper.queryCodeInfoByDeviceId(mDeviceInfo.getId());
        mGvKeys = findViewById(R.id.gv_keys);
        // Held in one final array so the adapter and the click listener index the same keys; grid
        // position n is keys[n].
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
                // Reuses a recycled view only when it is already a Button; otherwise it builds a
                // new one.
                Button key = convertView instanceof Button ? (Button) convertView : new Button(parent.getContext());
                key.setAllCaps(false);
                // The button is made neither clickable nor focusable so it does not consume the
                // touch itself; otherwise the GridView's item click listener below would not fire.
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

    /** Back from renaming (1): the stored name; from the icon library (2): the chosen icon is stored. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code and result, even a cancel: the name is reread from the
        // stored remote with the same id, and if none matches, the current name stays.
        for (IRDeviceInfo stored : mIrDBHelper.getAllIrDeviceInfo()) {
            if (stored.getId().equals(mDeviceInfo.getId())) {
                mDeviceInfo.setName(stored.getName());
            }
        }
        setTitle(mDeviceInfo.getName());
        // Only the icon page (request 2) returning RESULT_OK with data carries a path, under
        // INTENT_PARAM.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            mDeviceInfo.setIconPath(data.getStringExtra("INTENT_PARAM"));
            // The update runs on an io thread and its outcome is ignored, so no observeOn is
            // needed; the in-memory icon path is set whether or not the save succeeds.
            new BLAndroidIRDeviceManager().deviceInfoUpdate(mDeviceInfo).subscribeOn(Schedulers.io())
                    .subscribe(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean saved) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /** Sends the code of the function; false when the remote has none or the phone can't send. */
    public boolean sendKey(String function) {
        String code = null;
        if (mCodeList != null) {
            // The loop does not stop at the first hit, so when several entries share the function,
            // the last one wins.
            for (IRCodeFunctionInfo info : mCodeList) {
                if (function.equals(info.getFunction())) {
                    code = info.getCode();
                }
            }
        }
        // Covers both a function with no entry and one whose stored code is empty.
        if (TextUtils.isEmpty(code)) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_ir_key_no_code));
            return false;
        }
        // getSystemService can return null on devices without the IR service, hence the null check
        // before hasIrEmitter.
        ConsumerIrManager irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        if (irManager == null || !irManager.hasIrEmitter()) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_ir_phone_no_emitter));
            return false;
        }
        // The first field is the carrier frequency in hertz, and the rest alternate on and off
        // durations in microseconds: "38000,9000,4500,560" gives frequency 38000 and pattern
        // [9000, 4500, 560]. Every field must parse as an int, and a code holding only a frequency
        // gives an empty pattern.
        String[] parts = code.split(",");
        int[] pattern = new int[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            pattern[i - 1] = Integer.parseInt(parts[i].trim());
        }
        irManager.transmit(Integer.parseInt(parts[0].trim()), pattern);
        return true;
    }
}
