/*
 * Gives the TV box remote panel its eleven keys: power, the arrows, OK, menu, back, home and
 * volume.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

/** The TV box remote's panel. */
public class TvBoxMainActivity extends BaseIrDeviceActivity {

    @Override
    public String[] keyFunctions() {
        return new String[]{"power", "up", "down", "left", "right", "ok", "menu", "back", "home", "vol+", "vol-"};
    }
}
