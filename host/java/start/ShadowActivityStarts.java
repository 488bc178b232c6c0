package start;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Robolectric's Instrumentation, also keeping which screen started each activity and with which request code (-1: no
 * result asked), as Android keeps it with the started screen: the start hands that screen's result back to it.
 */
@Implements(Instrumentation.class)
public class ShadowActivityStarts extends ShadowInstrumentation {

    /** The started activity's intent (the object the program passed) → the screen that started it, its request code. */
    static final Map<Intent, Map.Entry<Activity, Integer>> asked = Collections.synchronizedMap(new IdentityHashMap<>());

    @Implementation
    @Override
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
            Activity target, Intent intent, int requestCode, Bundle options) {
        if (who instanceof Activity) asked.put(intent, Map.entry((Activity) who, requestCode));
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }
}
