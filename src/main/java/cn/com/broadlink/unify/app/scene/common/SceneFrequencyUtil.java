/*
 * Keeps a per-scene usage counter in app preferences, keyed by the prefix plus family, room and
 * scene IDs. addFrequency reads the stored count and writes it back plus one; getFrequency reads
 * it.
 */
package cn.com.broadlink.unify.app.scene.common;

import android.content.Context;

import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;

public class SceneFrequencyUtil {

    public static final String SCENE_FREQUENCY     = "SCENE_FREQUENCY";

    public static void addFrequency(Context context, String familyID,String roomID, String sceneID) {

        // Example: family "f1", room "r2", scene "s3" give key "SCENE_FREQUENCYf1r2s3"; a null ID
        // is concatenated as the text "null".
        String frequencyKey = SCENE_FREQUENCY + familyID + roomID + sceneID;
        int    frequency    = BLPreferencesUtils.getInt(context, frequencyKey);
        BLPreferencesUtils.putInt(context, frequencyKey, frequency + 1);
    }

    public static int getFrequency(Context context, String familyID, String roomID, String sceneID) {

        String frequencyKey = SCENE_FREQUENCY + familyID + roomID + sceneID;
        int    frequency    = BLPreferencesUtils.getInt(context, frequencyKey);
        return frequency;
    }

}
