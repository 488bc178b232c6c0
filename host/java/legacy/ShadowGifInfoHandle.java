package legacy;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for android-gif-drawable's native GIF decoder (a library built for Android only): decodes the
 * GIF's first frame with the JVM's image reader and draws it into the drawable's bitmap; the animation ends there.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    private BufferedImage image;
    private int loopCount;
    private boolean recycled;

    @Implementation
    protected static void __staticInitializer__() {
        // The native library is not loaded.
    }

    @Implementation
    protected void __constructor__(byte[] bytes) throws IOException {
        image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            throw new IOException("not an image");
        }
    }

    @Implementation
    protected int getWidth() {
        return image.getWidth();
    }

    @Implementation
    protected int getHeight() {
        return image.getHeight();
    }

    @Implementation
    protected int getNumberOfFrames() {
        return 1;
    }

    @Implementation
    protected boolean isOpaque() {
        return !image.getColorModel().hasAlpha();
    }

    /** Draws the frame; a negative answer tells the drawable no further frame comes. */
    @Implementation
    protected long renderFrame(Bitmap bitmap) {
        int w = Math.min(image.getWidth(), bitmap.getWidth());
        int h = Math.min(image.getHeight(), bitmap.getHeight());
        bitmap.setPixels(image.getRGB(0, 0, w, h, null, 0, w), 0, w, 0, 0, w, h);
        return -1;
    }

    @Implementation
    protected void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    @Implementation
    protected int getLoopCount() {
        return loopCount;
    }

    @Implementation
    protected void recycle() {
        recycled = true;
    }

    @Implementation
    protected boolean isRecycled() {
        return recycled;
    }
}
