/*
 * Vibrates the device once for VIBRATOR_TIME (100 ms) using the vibrator service from the given
 * context.
 */
package cn.com.broadlink.unify.common;

import android.content.Context;
import android.os.Vibrator;

public class BLVibratorUtils {
	public static final int	VIBRATOR_TIME	= 100;

	public static void vibrator(Context context) {
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(VIBRATOR_TIME);
	}
}
