/*
 * Small working replacement for Glide's GIF encoder (com.bumptech.glide.gifencoder.AnimatedGifEncoder), which no
 * registry serves for Glide 4.9: writes a GIF89a file with a fixed 6x6x6 colour-cube palette, each frame's pixels
 * mapped to the nearest cube colour and LZW-compressed.
 */
package com.bumptech.glide.gifencoder;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Glide's AnimatedGifEncoder, this class has no setters for delay, repeat, size, quality or
 * transparency, so callers cannot set frame timing or looping.
 */
public class AnimatedGifEncoder {
    private OutputStream out;
    private boolean started;
    private boolean firstFrame = true;

    /** Writes the GIF header to os (which stays open); false on an IO error. */
    public boolean start(OutputStream os) {
        if (os == null) {
            return false;
        }
        out = os;
        firstFrame = true;
        try {
            out.write("GIF89a".getBytes("US-ASCII"));
            started = true;
        } catch (IOException e) {
            started = false;
        }
        return started;
    }

    /** Adds one frame; false when not started, for no picture, or on an IO error. */
    public boolean addFrame(Bitmap bitmap) {
        if (!started || bitmap == null) {
            return false;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] indexed = new byte[argb.length];
        // Glide's encoder builds a palette from each frame's own pixels by NeuQuant quantization
        // and gives later frames local colour tables, but here every frame shares the one fixed
        // global palette.
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            int r = ((p >> 16) & 0xff) * 6 / 256;
            int g = ((p >> 8) & 0xff) * 6 / 256;
            int b = (p & 0xff) * 6 / 256;
            indexed[i] = (byte) (r * 36 + g * 6 + b);
        }
        try {
            if (firstFrame) {
                writeShort(w);
                writeShort(h);
                out.write(0xF7); // global colour table of 256 entries, 8 bits a colour
                out.write(0);
                out.write(0);
                for (int i = 0; i < 256; i++) {
                    out.write(i < 216 ? (i / 36) * 51 : 0);
                    out.write(i < 216 ? (i / 6 % 6) * 51 : 0);
                    out.write(i < 216 ? (i % 6) * 51 : 0);
                }
                firstFrame = false;
            }
            // Glide's encoder writes a graphic control extension before each image, carrying the
            // delay, disposal and transparency; none is written here, so frames carry no delay.
            out.write(0x2C);
            writeShort(0);
            writeShort(0);
            writeShort(w);
            writeShort(h);
            out.write(0);
            out.write(8);
            writeBlocks(lzw(indexed));
            out.write(0);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the trailer and flushes; false when not started or on an IO error. */
    public boolean finish() {
        if (!started) {
            return false;
        }
        started = false;
        try {
            out.write(0x3B);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void writeShort(int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    private void writeBlocks(byte[] data) throws IOException {
        for (int off = 0; off < data.length; off += 255) {
            int n = Math.min(255, data.length - off);
            out.write(n);
            out.write(data, off, n);
        }
    }

    /** GIF LZW with 8-bit pixels: codes of 9 to 12 bits, packed low bit first. */
    private static byte[] lzw(byte[] pixels) {
        final int clear = 256;
        final int eoi = 257;
        BitWriter bits = new BitWriter();
        Map<Integer, Integer> dict = new HashMap<>();
        int codeSize = 9;
        int next = 258;
        bits.write(clear, codeSize);
        if (pixels.length == 0) {
            bits.write(eoi, codeSize);
            return bits.done();
        }
        int prefix = pixels[0] & 0xff;
        for (int i = 1; i < pixels.length; i++) {
            int k = pixels[i] & 0xff;
            int key = (prefix << 8) | k;
            Integer code = dict.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            bits.write(prefix, codeSize);
            if (next >= (1 << codeSize) && codeSize < 12) {
                codeSize++;
            }
            if (next < 4096) {
                dict.put(key, next++);
            } else {
                bits.write(clear, codeSize);
                dict.clear();
                codeSize = 9;
                next = 258;
            }
            prefix = k;
        }
        bits.write(prefix, codeSize);
        if (next >= (1 << codeSize) && codeSize < 12) {
            codeSize++;
        }
        bits.write(eoi, codeSize);
        return bits.done();
    }

    private static final class BitWriter {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private int acc;
        private int count;

        void write(int code, int size) {
            acc |= code << count;
            count += size;
            while (count >= 8) {
                bytes.write(acc & 0xff);
                acc >>>= 8;
                count -= 8;
            }
        }

        byte[] done() {
            if (count > 0) {
                bytes.write(acc & 0xff);
                acc = 0;
                count = 0;
            }
            return bytes.toByteArray();
        }
    }
}
