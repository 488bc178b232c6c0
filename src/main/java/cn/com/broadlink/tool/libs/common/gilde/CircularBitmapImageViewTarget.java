/*
 * Glide target that wraps each loaded bitmap in a circular RoundedBitmapDrawable before the bitmap
 * reaches the ImageView.
 */
package cn.com.broadlink.tool.libs.common.gilde;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/** Shows a loaded bitmap cut to a circle (user and family icons). */
public class CircularBitmapImageViewTarget extends BitmapImageViewTarget {

    private final Context mContext;

    public CircularBitmapImageViewTarget(Context context, ImageView view) {
        super(view);
        mContext = context;
    }

    @Override
    protected void setResource(Bitmap resource) {
        if (resource == null) {
            // A null bitmap goes to the plain target, so the view is cleared rather than wrapped.
            super.setResource(null);
            return;
        }
        // The context's resources give the drawable the screen density used for its size.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
        drawable.setCircular(true);
        getView().setImageDrawable(drawable);
    }
}
