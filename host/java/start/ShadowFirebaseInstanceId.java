package start;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.lang.reflect.Field;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;

/**
 * Host part: the phone's Google Play services, which give the program its push registration (an instance id and
 * its token) when it asks Firebase for them; under Robolectric there are no Play services. The id and token are
 * made once for this run of the program, as the phone's push service keeps one registration per app install.
 */
@Implements(FirebaseInstanceId.class)
public class ShadowFirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private static final String ID = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
    private static final String TOKEN = ID + ":" + UUID.randomUUID().toString().replace("-", "");

    @Implementation
    protected static synchronized FirebaseInstanceId getInstance() throws ReflectiveOperationException {
        if (instance == null) {
            // No Firebase app on the host to build it from: an empty one, whose calls this shadow answers.
            Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
            unsafe.setAccessible(true);
            instance = (FirebaseInstanceId) ((Unsafe) unsafe.get(null)).allocateInstance(FirebaseInstanceId.class);
            ReflectionHelpers.callInstanceMethod(instance, "$$robo$init");
        }
        return instance;
    }

    @Implementation
    protected Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return ID;
            }

            @Override
            public String getToken() {
                return TOKEN;
            }
        });
    }
}
