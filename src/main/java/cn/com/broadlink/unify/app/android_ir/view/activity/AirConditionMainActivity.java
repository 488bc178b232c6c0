/*
 * Supplies the seven air conditioner key functions that the shared IR panel draws as buttons, in
 * order.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

/** The air conditioner remote's panel. */
public class AirConditionMainActivity extends BaseIrDeviceActivity {

    @Override
    public String[] keyFunctions() {
        return new String[]{"on", "off", "mode", "temp+", "temp-", "wind", "swing"};
    }
}
