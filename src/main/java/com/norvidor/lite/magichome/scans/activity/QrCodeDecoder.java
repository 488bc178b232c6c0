package com.norvidor.lite.magichome.scans.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Reads a QR code from a picture file or from a camera preview frame.
 */
public class QrCodeDecoder {

    /** The text of the QR code in the picture, or null when there is none. */
    public static String syncDecodeQRCode(String path) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /** The text of a QR code in the area of a YUV preview frame, or null. */
    static String decodeFrame(byte[] data, int width, int height, int left, int top, int areaWidth, int areaHeight) {
        try {
            return decode(new PlanarYUVLuminanceSource(data, width, height, left, top, areaWidth, areaHeight, false));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String decode(LuminanceSource source) {
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
