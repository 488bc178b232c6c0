/*
 * Gives the base panel thirteen keys: power, volume, playback and arrows.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

/** The DVD or amplifier remote's panel. */
public class DvDOrAmplifierActivity extends BaseIrDeviceActivity {

    @Override
    public String[] keyFunctions() {
        // Each call returns a new array.
        return new String[]{"power", "mute", "vol+", "vol-", "play", "pause", "previous", "next", "up", "down", "left", "right", "ok"};
    }
}
