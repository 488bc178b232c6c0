package start;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host part: the phone has an IR emitter; what the program transmits is printed. */
@Implements(ConsumerIrManager.class)
public class ShadowConsumerIr {

    @Implementation
    protected void __constructor__(Context context) {
        // no system IR service under Robolectric: the emitter is this shadow
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return true;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        System.out.println("ir: " + carrierFrequency + " Hz " + Arrays.toString(pattern));
    }
}
