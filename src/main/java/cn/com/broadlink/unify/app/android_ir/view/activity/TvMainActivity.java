/*
 * Gives the TV remote panel its twenty-five keys: power, mute, volume, channel, the arrows, OK,
 * menu, back, home, input and the ten digits.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

/** The TV remote's panel. */
public class TvMainActivity extends BaseIrDeviceActivity {

    @Override
    public String[] keyFunctions() {
        return new String[]{"power", "mute", "vol+", "vol-", "ch+", "ch-", "up", "down", "left", "right", "ok", "menu", "back", "home", "input", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    }
}
