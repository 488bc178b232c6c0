package cn.com.broadlink.tool.libs.common.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Starts Glide requests for icons. The caller adds placeholders and transforms and ends with
 * into(...).
 */
public class BLImageLoader {

    private BLImageLoader() {
    }

    /** A request for the picture at the URL or file path. */
    public static RequestBuilder<Drawable> load(Context context, String url) {
        return Glide.with(context).load(url);
    }

    /**
     * A request for a picture that may change under the same URL (e.g. a family icon): the key
     * keeps its cached copy apart from others.
     */
    public static RequestBuilder<Drawable> load(Context context, String key, String url) {
        return Glide.with(context).load(url).signature(new ObjectKey(key == null ? "" : key));
    }

    public static RequestBuilder<Bitmap> loadBitmap(Context context, String url) {
        return Glide.with(context).asBitmap().load(url);
    }

    public static RequestBuilder<Bitmap> loadBitmap(Context context, String key, String url) {
        return Glide.with(context).asBitmap().load(url).signature(new ObjectKey(key == null ? "" : key));
    }

    /** A request for a GIF bundled in the app's resources. */
    public static RequestBuilder<GifDrawable> loadLocalGif(Context context, int resId) {
        return Glide.with(context).asGif().load(resId);
    }
}
