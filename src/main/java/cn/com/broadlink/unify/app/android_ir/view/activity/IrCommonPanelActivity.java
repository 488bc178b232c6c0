package cn.com.broadlink.unify.app.android_ir.view.activity;

/** The lamp or fan remote's panel. */
public class IrCommonPanelActivity extends BaseIrDeviceActivity {

    @Override
    public String[] keyFunctions() {
        return new String[]{"power", "on", "off", "up", "down"};
    }
}
