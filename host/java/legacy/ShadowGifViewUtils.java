package legacy;

import android.content.res.Resources;
import android.net.Uri;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for android-gif-drawable's resource loading: a GIF resource becomes a GifDrawable (decoded by
 * {@link ShadowGifInfoHandle}, since the library's decoder is a native library built for Android only); any other
 * picture answers "not a GIF", so a GifImageView shows it as a plain ImageView does.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        byte[] bytes;
        try (InputStream in = view.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException | Resources.NotFoundException e) {
            return false;
        }
        if (bytes.length < 4 || bytes[0] != 'G' || bytes[1] != 'I' || bytes[2] != 'F' || bytes[3] != '8') {
            return false;
        }
        try {
            pl.droidsonroids.gif.GifDrawable drawable = new pl.droidsonroids.gif.GifDrawable(bytes);
            if (isSrc) {
                view.setImageDrawable(drawable);
            } else {
                view.setBackground(drawable);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected static boolean setGifImageUri(ImageView view, Uri uri) {
        return false;
    }
}
