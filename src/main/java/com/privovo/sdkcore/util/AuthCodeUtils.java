package com.privovo.sdkcore.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The "authcode" cipher the SDK and its server share for uinfo fields: an RC4-style stream keyed by
 * MD5s of the game key and a 4-character random salt, with a checksum and an expiry time (0: none),
 * written as salt + Base64 without padding. A wrong key or damaged text decodes to "".
 */
public class AuthCodeUtils {
    private static final int SALT_LENGTH = 4;

    /** Written with expiry 0: it never expires. */
    public static String authcodeEncode(String source, String key) {
        String[] keys = keys(key);
        String salt = MD5Uitl.md5(String.valueOf(System.nanoTime())).substring(32 - SALT_LENGTH);
        byte[] text = (String.format("%010d", 0)
                + MD5Uitl.md5(source + keys[1]).substring(0, 16) + source).getBytes(StandardCharsets.UTF_8);
        byte[] result = crypt(text, keys[0] + MD5Uitl.md5(keys[0] + salt));
        return salt + Base64.encodeToString(result, Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String authcodeDecode(String source, String key) {
        try {
            String[] keys = keys(key);
            String salt = source.substring(0, SALT_LENGTH);
            byte[] data = Base64.decode(source.substring(SALT_LENGTH), Base64.NO_WRAP);
            byte[] result = crypt(data, keys[0] + MD5Uitl.md5(keys[0] + salt));
            String expiry = new String(result, 0, 10, StandardCharsets.US_ASCII);
            String check = new String(result, 10, 16, StandardCharsets.US_ASCII);
            String text = new String(Arrays.copyOfRange(result, 26, result.length), StandardCharsets.UTF_8);
            long until = Long.parseLong(expiry);
            boolean alive = until == 0 || until > System.currentTimeMillis() / 1000;
            if (alive && check.equals(MD5Uitl.md5(text + keys[1]).substring(0, 16))) {
                return text;
            }
        } catch (RuntimeException e) {
            // damaged text: not ours
        }
        return "";
    }

    private static String[] keys(String key) {
        String md5 = MD5Uitl.md5(key == null ? "" : key);
        return new String[]{MD5Uitl.md5(md5.substring(0, 16)), MD5Uitl.md5(md5.substring(16, 32))};
    }

    private static byte[] crypt(byte[] data, String cryptKey) {
        int[] box = new int[256];
        for (int i = 0; i < 256; i++) {
            box[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + box[i] + cryptKey.charAt(i % cryptKey.length())) % 256;
            int tmp = box[i];
            box[i] = box[j];
            box[j] = tmp;
        }
        byte[] result = new byte[data.length];
        for (int i = 0, a = 0, j = 0; i < data.length; i++) {
            a = (a + 1) % 256;
            j = (j + box[a]) % 256;
            int tmp = box[a];
            box[a] = box[j];
            box[j] = tmp;
            result[i] = (byte) (data[i] ^ box[(box[a] + box[j]) % 256]);
        }
        return result;
    }
}
