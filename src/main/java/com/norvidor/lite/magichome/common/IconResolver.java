package com.norvidor.lite.magichome.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.norvidor.lite.magichome.MainApplication;

import java.io.File;

/**
 * Icons a module names instead of giving a picture path: a product type ("type_sp" is the
 * mipmap icon_product_sp) or a bundled scene icon ("icon_on"). 0 means the name is a path or url
 * to load.
 */
public class IconResolver {

    public static int getIconResId(String iconName) {
        if (TextUtils.isEmpty(iconName) || iconName.contains("/") || iconName.contains(".")) {
            return 0;
        }
        Resources res = MainApplication.context.getResources();
        String pkg = MainApplication.context.getPackageName();
        int typeIndex = iconName.indexOf("type_");
        if (typeIndex >= 0) {
            int id = res.getIdentifier("icon_product_" + iconName.substring(typeIndex + 5), "mipmap", pkg);
            if (id != 0) {
                return id;
            }
        }
        int id = res.getIdentifier(iconName, "drawable", pkg);
        return id != 0 ? id : res.getIdentifier(iconName, "mipmap", pkg);
    }

    public static int getResId(String iconName) {
        return getIconResId(iconName);
    }

    public static int getResourceId(String iconName) {
        return getIconResId(iconName);
    }

    public static int resolve(String iconName) {
        return getIconResId(iconName);
    }

    public static int resolveIconRes(String iconName) {
        return getIconResId(iconName);
    }

    /** The picture in the file, or null when there is none. */
    public static Bitmap loadBitmap(File file) {
        return file != null && file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}
