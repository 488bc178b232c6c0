/*
 * Gives the base panel twelve keys: power, arrows, menu, volume and zoom.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

/** The projector remote's panel. */
public class ProjectorMainActivity extends BaseIrDeviceActivity {

    @Override
    public String[] keyFunctions() {
        // Each call builds a new array.
        return new String[]{"power", "up", "down", "left", "right", "ok", "menu", "back", "vol+", "vol-", "zoom+", "zoom-"};
    }
}
