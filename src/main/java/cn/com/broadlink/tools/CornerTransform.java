/*
 * Rounds a picture's corners for Glide by painting the source through a clamped shader into a
 * pooled bitmap of the same size. It first rounds all four corners, then repaints an r-by-r square
 * over each corner that is not chosen. equals, hashCode and the disk cache key are all built from
 * the radius and the four flags, so Glide treats two transforms with the same settings as one
 * cached result. The flags are mutable, and the key reads them whenever Glide asks.
 */
package cn.com.broadlink.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Rounds the chosen corners of a picture with the given radius in pixels; all four by default. */
public class CornerTransform extends BitmapTransformation {

    /**
     * Prefix of the cache key string, so this transform's keys stay apart from those of other
     * transformations.
     */
    private static final String ID = "cn.com.broadlink.tools.CornerTransform";

    private final float mRadius;

    private boolean mLeftTop = true;
    private boolean mRightTop = true;
    private boolean mLeftBottom = true;
    private boolean mRightBottom = true;

    public CornerTransform(float radius) {
        mRadius = radius;
    }

    /** Which corners are rounded; the others stay square. */
    public void setRounded(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        mLeftTop = leftTop;
        mRightTop = rightTop;
        mLeftBottom = leftBottom;
        mRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result keeps the source's own size and ignores outWidth and outHeight, so nothing is
        // scaled here. ARGB_8888 gives the cut-off corners a transparent alpha.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The bitmap and the rectangle share their origin and size, so the shader puts each source
        // pixel at its own coordinates.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        // square the corners that are not rounded
        float r = mRadius;
        // Each patch uses the same shader, so it refills the cut corner with source pixels. For a
        // 100x80 picture with r 10, the bottom-right patch covers x 90 to 100 and y 70 to 80.
        if (!mLeftTop) canvas.drawRect(0, 0, r, r, paint);
        if (!mRightTop) canvas.drawRect(width - r, 0, width, r, paint);
        if (!mLeftBottom) canvas.drawRect(0, height - r, r, height, paint);
        if (!mRightBottom) canvas.drawRect(width - r, height - r, width, height, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerTransform)) return false;
        CornerTransform other = (CornerTransform) o;
        return other.mRadius == mRadius && other.mLeftTop == mLeftTop && other.mRightTop == mRightTop
                && other.mLeftBottom == mLeftBottom && other.mRightBottom == mRightBottom;
    }

    @Override
    public int hashCode() {
        // Builds the same string as the disk key, such as the ID followed by
        // "10.0truetruefalsetrue", so equal transforms hash alike.
        return (ID + mRadius + mLeftTop + mRightTop + mLeftBottom + mRightBottom).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key bytes change whenever the radius or any flag changes, so differently rounded
        // results never share a disk cache entry.
        messageDigest.update((ID + mRadius + mLeftTop + mRightTop + mLeftBottom + mRightBottom).getBytes(StandardCharsets.UTF_8));
    }
}
