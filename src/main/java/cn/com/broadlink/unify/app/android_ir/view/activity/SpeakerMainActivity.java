/*
 * Lists the eight keys the speaker remote panel offers, from power through volume to next track.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

/** The speaker remote's panel. */
public class SpeakerMainActivity extends BaseIrDeviceActivity {

    @Override
    public String[] keyFunctions() {
        return new String[]{"power", "mute", "vol+", "vol-", "play", "pause", "previous", "next"};
    }
}
