package cn.com.broadlink.tool.libs.common.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digest helpers. */
public class BLEncryptUtils {

    private BLEncryptUtils() {
    }

    /** MD5 of the bytes; null for null input. */
    public static byte[] md5(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
