/*
 * Small working replacement for the picture compression library (com.jkt.tcompress.TCompress): decodes the
 * picture (sampled down so its longer side is at most maxSize), re-encodes it in the format and quality set,
 * and writes it to a new file in the temp folder. Work runs on a background thread; the listener is called on
 * the main thread.
 */
package com.jkt.tcompress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TCompress {
    private final int quality;
    private final Bitmap.CompressFormat format;
    private final Bitmap.Config config;
    private final int maxSize;

    private TCompress(Builder b) {
        quality = b.quality;
        format = b.format;
        config = b.config;
        maxSize = b.maxSize;
    }

    public void compressToFileAsync(final Bitmap source, final OnCompressListener<File> listener) {
        new Thread(() -> {
            File out = null;
            boolean ok = false;
            try {
                out = write(scale(source));
                ok = true;
            } catch (IOException | RuntimeException e) {
                out = null;
            }
            deliver(listener, ok, out);
        }, "tcompress").start();
    }

    public void compressToFileAsync(final File source, final OnCompressListener<File> listener) {
        new Thread(() -> {
            File out = source;
            boolean ok = false;
            try {
                Bitmap bitmap = decode(source);
                if (bitmap != null) {
                    out = write(scale(bitmap));
                    ok = true;
                }
            } catch (IOException | RuntimeException e) {
                out = source;
            }
            deliver(listener, ok, out);
        }, "tcompress").start();
    }

    private static void deliver(final OnCompressListener<File> listener, final boolean ok, final File file) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onCompressFinish(ok, file));
        }
    }

    private Bitmap decode(File source) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        opts.inPreferredConfig = config;
        return BitmapFactory.decodeFile(source.getPath(), opts);
    }

    private Bitmap scale(Bitmap b) {
        int longer = Math.max(b.getWidth(), b.getHeight());
        if (longer <= maxSize) {
            return b;
        }
        float f = (float) maxSize / longer;
        return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * f)),
                Math.max(1, Math.round(b.getHeight() * f)), true);
    }

    private File write(Bitmap b) throws IOException {
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File dir = new File(System.getProperty("java.io.tmpdir"), "tcompress");
        dir.mkdirs();
        File out = File.createTempFile("compressed", ext, dir);
        try (OutputStream os = new FileOutputStream(out)) {
            if (!b.compress(format, quality, os)) {
                throw new IOException("encoding failed");
            }
        }
        return out;
    }

    public static class Builder {
        private int quality = 80;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        private Bitmap.Config config = Bitmap.Config.ARGB_8888;
        private int maxSize = 1280;

        public Builder setQuality(int quality) {
            this.quality = Math.max(0, Math.min(100, quality));
            return this;
        }

        public Builder setFormat(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        public Builder setConfig(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        public TCompress build() {
            return new TCompress(this);
        }
    }
}
