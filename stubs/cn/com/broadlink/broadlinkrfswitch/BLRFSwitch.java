/*
 * Stand-in for the vendor RF switch library (cn.com.broadlink.broadlinkrfswitch.BLRFSwitch): makes a new random
 * code for a self-learning RF switch and encodes it as a frame the RF remote sends: a type byte for the band
 * (0xd7 for 315 MHz, 0xb2 for 433 MHz), the repeat count, the little-endian length of the pulse data, then pulse
 * lengths in 32.84 us ticks (a sync gap, 24 code bits as short/long pairs) and the end mark 0x0d 0x05.
 */
package cn.com.broadlink.broadlinkrfswitch;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;

public class BLRFSwitch {
    private static final int SHORT = 10;
    private static final int LONG = 30;
    private static final int SYNC = 0xfa;
    private final SecureRandom random = new SecureRandom();

    /** A new random 24-bit code; null for a repeat count outside 0..255. */
    public BLRFCustomSwitchLearningCode getBLRFCustomSwtichLearningCode(int repeat, int frequency) {
        if (repeat < 0 || repeat > 255) {
            return null;
        }
        int code = 1 + random.nextInt(0xFFFFFF);
        ByteArrayOutputStream pulses = new ByteArrayOutputStream();
        pulses.write(SHORT);
        pulses.write(SYNC);
        for (int bit = 23; bit >= 0; bit--) {
            boolean one = ((code >> bit) & 1) != 0;
            pulses.write(one ? LONG : SHORT);
            pulses.write(one ? SHORT : LONG);
        }
        byte[] data = pulses.toByteArray();
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(frequency < 400 ? 0xd7 : 0xb2);
        frame.write(repeat);
        frame.write(data.length & 0xff);
        frame.write((data.length >> 8) & 0xff);
        frame.write(data, 0, data.length);
        frame.write(0x0d);
        frame.write(0x05);
        BLRFCustomSwitchLearningCode result = new BLRFCustomSwitchLearningCode();
        result.RFFrame = frame.toByteArray();
        return result;
    }
}
