package start;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's Activity, except that a screen closed before its asked-for relaunch (recreate(), e.g. AppCompat's on a
 * night mode change) comes to nothing, as on a phone, where the system destroys the finished screen's record instead
 * of keeping a new instance of it.
 */
@Implements(Activity.class)
public class ShadowActivityRecreate extends ShadowActivity {

    @Implementation
    @Override
    protected void recreate() {
        // the phone relaunches on a later turn of the main thread, after what the caller goes on to do (finish())
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!realActivity.isFinishing()) super.recreate();
        });
    }
}
