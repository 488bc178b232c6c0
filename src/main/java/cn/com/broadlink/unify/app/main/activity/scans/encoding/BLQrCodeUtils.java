/*
 * Builds and reads QR codes with ZXing. qrCodeBitmap encodes a non-empty string into an opaque
 * black-and-white ARGB bitmap at the highest error-correction level. When a logo is given, it
 * hands the bitmap to addLogo, which copies it and draws the logo scaled over its centre.
 * scanningImage goes the other way: it turns a bitmap's pixels into a luminance source and decodes
 * it with ZXing's multi-format reader. The checked ZXing encode and decode exceptions are caught
 * and turned into a null result.
 */
package cn.com.broadlink.unify.app.main.activity.scans.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class BLQrCodeUtils {
    /**
     * Returns null for a null or zero-sized image, and returns the image itself unchanged for a
     * null or zero-sized logo. Otherwise it draws onto a new bitmap, so the input image is not
     * modified; any drawing exception gives null.
     */
    public static Bitmap addLogo(Bitmap imgBitmap,Bitmap icon){
        if(imgBitmap == null){
            return null;
        }
        if(icon == null){
            return imgBitmap;
        }
        int imgWidth = imgBitmap.getWidth();
        int imgHeight = imgBitmap.getHeight();
        int iconWidth = icon.getWidth();
        int iconHeight = icon.getHeight();
        if(imgWidth == 0 || imgHeight == 0){
            return null;
        }
        if(iconWidth == 0 || iconHeight == 0){
            return imgBitmap;
        }
        // Logo is scaled to a fifth of the image width, keeping its aspect ratio
        float scaleWidth = imgWidth * 1F / 5 / iconWidth;
        Bitmap bitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(imgBitmap, 0, 0, null);
            // The canvas is scaled about the image centre, so the logo drawn at its own centred
            // offset lands in the middle. For example, with a 500x500 image and a 200x200 logo,
            // the scale is 500/5/200 = 0.5. The logo then spans 150..350 before scaling, which
            // maps to 200..300: a centred logo 100 px wide. The same factor is used on both axes,
            // so the logo keeps its aspect ratio.
            canvas.scale(scaleWidth, scaleWidth, imgWidth / 2, imgHeight / 2);
            canvas.drawBitmap(icon, (imgWidth - iconWidth) / 2, (imgHeight - iconHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }
    /**
     * generating QR code
     * @param content
     * @param widthPix
     * @param heightPix
     * @param logoBm
     * @return
     */
    public static Bitmap qrCodeBitmap(String content, int widthPix, int heightPix, Bitmap logoBm) {
        try {
            // Null or empty content returns null before any encoding work is done.
            if (content == null || "".equals(content)) {
                return null;
            }

            Map<EncodeHintType, Object> hts = new HashMap<>();
            hts.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // H is ZXing's highest error-correction level, so the code has more redundancy to
            // cover the area hidden by addLogo.
            hts.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // BitMatrix is a two-dimensional color matrix
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hts);

            // Row-major ARGB buffer: pixel (x, y) sits at y * widthPix + x. For example, with
            // width 300, pixel (5, 2) is at index 605.
            int[] pixels = new int[widthPix * heightPix];
            // Height in color matrix
            for (int y = 0; y < heightPix; y++) {
                //Width in color matrix
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }

            // Generate QR Code Picture
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // The stride equals widthPix, which matches the row-major layout used when filling the
            // array.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            if (logoBm != null) {
                // May still return null if addLogo fails while drawing.
                return addLogo(bitmap, logoBm);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * scanning image
     * @param scanBitmap
     * @return
     */
    public static Result scanningImage(Bitmap scanBitmap) {
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        if (scanBitmap == null) {
            return null;
        }

        // Reads every pixel as ARGB. RGBLuminanceSource converts these to grey levels, and
        // HybridBinarizer thresholds them by local area before decoding.
        int[] data = new int[scanBitmap.getWidth() * scanBitmap.getHeight()];
        scanBitmap.getPixels(data, 0, scanBitmap.getWidth(), 0, 0, scanBitmap.getWidth(), scanBitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap.getWidth(), scanBitmap.getHeight(), data);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        try {
            return ((com.google.zxing.Reader) multiFormatReader).decode(binaryBitmap, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }
}
