/*
 * Fetches an air-conditioner code set from the cloud on a worker thread, saves the raw JSON reply
 * under the app root's ircode folder, and hands back the file path and a BLIrdaConProduct of its
 * ranges on the main thread. generateIrCode re-reads that file on every call, checks the requested
 * brand and state against it, and builds a seven-byte frame that ends in a checksum. The saved
 * file is the only state the two methods share, so a download for an id must succeed before its
 * path can be passed to generateIrCode.
 */
package com.norvidor.lite.magichome.common.ircode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.broadlink.blirdaconlib.BLIrdaConProduct;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvidor.lite.magichome.common.app.AppDirectories;
import com.norvidor.lite.magichome.http.HttpGet;
import com.norvidor.lite.magichome.http.data.BLApiUrls;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Air-conditioner codes of the cloud code library for the device pages ("cloudAcDownload",
 * "cloudAcIrCode"). downloadIrCode fetches the description of one code set (its brand key and the
 * power states, modes, fan speeds and temperature range it knows) and keeps it as a file;
 * generateIrCode builds the code frame for one state of that set, or gives null when the set does
 * not know the state.
 */
public class IrCodeGenerator {

    /** Gets the kept file's path and the code set's ranges, or two nulls when the download failed. */
    public interface CompleteCallback {
        void complete(String path, BLIrdaConProduct product);
    }

    /** Frame start of an infrared code as the devices take it. */
    private static final int IR_FRAME_HEAD = 0x26;

    /**
     * The HTTP call and the file write run on a new thread, and the Handler on the main looper
     * makes complete run on the UI thread, on failure as well.
     */
    public void downloadIrCode(Context context, final String irCodeId, final CompleteCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                BLIrdaConProduct product = null;
                String json = new HttpGet(BLApiUrls.BASE_APP_MANAGE + "/ec4/v1/ircode/cloudac/download?irCodeId="
                        + irCodeId).exec();
                JSONObject obj;
                try {
                    obj = json == null ? null : JSON.parseObject(json);
                } catch (Exception e) {
                    obj = null;
                }
                // Only a parsed reply with status 0 is saved; an empty or unparsable reply leaves
                // both results null.
                if (obj != null && obj.getIntValue("status") == 0) {
                    // Downloading the same irCodeId again overwrites the earlier file, because
                    // Files.write truncates by default.
                    File file = new File(AppDirectories.rootPath + File.separator + "ircode", irCodeId + ".json");
                    try {
                        file.getParentFile().mkdirs();
                        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
                        path = file.getAbsolutePath();
                        // The product is set only after the write succeeds, so an IOException
                        // leaves it null along with the path.
                        product = toProduct(obj);
                    } catch (IOException e) {
                        path = null;
                    }
                }
                final String resultPath = path;
                final BLIrdaConProduct resultProduct = product;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.complete(resultPath, resultProduct);
                    }
                });
            }
        }).start();
    }

    public byte[] generateIrCode(int brand, int pwr, int temp, int mode, int wind, String path) {
        JSONObject obj;
        try {
            // Any read or parse failure, including a null path, ends in a null result rather than
            // an exception.
            obj = JSON.parseObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
        if (obj == null || obj.getIntValue("key") != brand) {
            return null;
        }
        BLIrdaConProduct product = toProduct(obj);
        // An empty list in the file rejects every value of that kind, and the temperature bounds
        // are inclusive: with minTemp 16 and maxTemp 30, both 16 and 30 pass.
        if (!contains(product.status, pwr) || !contains(product.mode, mode) || !contains(product.windspeed, wind)
                || temp < product.min_temperature || temp > product.max_temperature) {
            return null;
        }
        // Each value is cut to its low byte, and the last byte is kept free for the checksum.
        byte[] frame = {(byte) IR_FRAME_HEAD, (byte) brand, (byte) pwr, (byte) temp, (byte) mode, (byte) wind, 0};
        int sum = 0;
        // The first six bytes are summed as unsigned values. For example, 0x26 + brand 1 + pwr 1 +
        // temp 26 + mode 2 + wind 0 = 68, stored as 0x44; a sum past 255 keeps only its low byte.
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i] & 0xff;
        }
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    private static int[] ints(JSONArray array) {
        // A missing array becomes an empty one, which contains then never matches.
        int[] values = new int[array == null ? 0 : array.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getIntValue(i);
        }
        return values;
    }

    private static BLIrdaConProduct toProduct(JSONObject obj) {
        BLIrdaConProduct product = new BLIrdaConProduct();
        product.min_temperature = obj.getIntValue("minTemp");
        product.max_temperature = obj.getIntValue("maxTemp");
        product.status = ints(obj.getJSONArray("pwrs"));
        product.status_count = product.status.length;
        product.mode = ints(obj.getJSONArray("modes"));
        product.mode_count = product.mode.length;
        product.windspeed = ints(obj.getJSONArray("winds"));
        product.windspeed_count = product.windspeed.length;
        return product;
    }
}
