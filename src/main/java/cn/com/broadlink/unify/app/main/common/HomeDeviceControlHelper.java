package cn.com.broadlink.unify.app.main.common;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.text.TextUtils;

import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The power switch of the home list's cards: a device's "pwr" through the SDK (the reported state
 * goes into {@link EndpointPwrStatusQueryHelper}), and a phone-IR remote's power key sent through
 * the phone's IR emitter. An IR remote reports nothing back, so the state it was last switched to is
 * kept here.
 */
public class HomeDeviceControlHelper {

    /** IR appliance type of an air conditioner: its codes set a state ("on"/"off"), not a toggle. */
    private static final int IR_TYPE_AC = 3;

    private static volatile HomeDeviceControlHelper mInstance;

    private final Map<String, Integer> mIrPwrStatus = new HashMap<>();

    private final DBIRCodeHelper mIrDBHelper = new DBIRCodeHelper();

    public static HomeDeviceControlHelper getInstance() {
        if (mInstance == null) {
            synchronized (HomeDeviceControlHelper.class) {
                if (mInstance == null) {
                    mInstance = new HomeDeviceControlHelper();
                }
            }
        }
        return mInstance;
    }

    /** Sets the device's power to pwr (1 on, 0 off); deferred until subscribed. */
    public Observable<BLStdControlResult> deviceControl(final BLEndpointInfo endpointInfo, final int pwr) {
        return Observable.fromCallable(new Callable<BLStdControlResult>() {
            @Override
            public BLStdControlResult call() {
                return control(endpointInfo, pwr);
            }
        });
    }

    /** Switches the device's power to the opposite of its kept state (on while unknown). */
    public Observable<BLStdControlResult> devicePowerControl(final BLEndpointInfo endpointInfo) {
        return Observable.fromCallable(new Callable<BLStdControlResult>() {
            @Override
            public BLStdControlResult call() {
                Integer pwr = EndpointPwrStatusQueryHelper.getInstance().cacheStatusPwr(endpointInfo.getEndpointId());
                return control(endpointInfo, pwr != null && pwr > 0 ? 0 : 1);
            }
        });
    }

    private BLStdControlResult control(BLEndpointInfo endpointInfo, int pwr) {
        BLStdControlResult result = BLEndpointSDKHelper.dnaCtrl(endpointInfo,
                EndpointControlDataUtils.setDevStatus(EndpointPwrStatusQueryHelper.INTF_PWR, pwr));
        if (result != null && result.succeed() && result.getData() != null) {
            EndpointPwrStatusQueryHelper.getInstance().setEndpointStatus(endpointInfo.getEndpointId(), result.getData());
        }
        return result;
    }

    /**
     * The power state an IR remote was last switched to, null while never switched (an air
     * conditioner is off, 0, until it is turned on).
     */
    public Integer getPwrStatus(IRDeviceInfo deviceInfo) {
        synchronized (mIrPwrStatus) {
            Integer pwr = mIrPwrStatus.get(deviceInfo.getId());
            return pwr == null && deviceInfo.getType() == IR_TYPE_AC ? Integer.valueOf(0) : pwr;
        }
    }

    /**
     * An air conditioner is set to pwr ("on" 1, "off" otherwise, its "power" key where it has no
     * such codes); any other remote's power key toggles it, pwr being its state before the press.
     */
    public void controlDevicePwr(IRDeviceInfo deviceInfo, Integer pwr) {
        int target;
        boolean sent;
        if (deviceInfo.getType() == IR_TYPE_AC) {
            target = pwr != null && pwr > 0 ? 1 : 0;
            sent = sendIrKey(deviceInfo, target == 1 ? "on" : "off", false) || sendIrKey(deviceInfo, "power", true);
        } else {
            target = pwr != null && pwr > 0 ? 0 : 1;
            sent = sendIrKey(deviceInfo, "power", true);
        }
        if (sent) {
            synchronized (mIrPwrStatus) {
                mIrPwrStatus.put(deviceInfo.getId(), target);
            }
        }
    }

    private boolean sendIrKey(IRDeviceInfo deviceInfo, String function, boolean tell) {
        String code = null;
        List<IRCodeFunctionInfo> codeList = mIrDBHelper.queryCodeInfoByDeviceId(deviceInfo.getId());
        if (codeList != null) {
            for (IRCodeFunctionInfo info : codeList) {
                if (function.equals(info.getFunction())) {
                    code = info.getCode();
                }
            }
        }
        if (TextUtils.isEmpty(code)) {
            if (tell) {
                BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_ir_key_no_code));
            }
            return false;
        }
        ConsumerIrManager irManager = (ConsumerIrManager) BLAppUtils.getApp().getSystemService(Context.CONSUMER_IR_SERVICE);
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
