/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using the UTF-8 bytes of
 * a 16-character string as the key and Base64 for the ciphertext text. The safe wrappers catch
 * exceptions and return an empty string for empty input, while padLongTo16Digits and getKey turn a
 * number into such a key.
 */
package app.misc;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * @Description: 加密工具
 */
public class CryptoUtils {
    /**
     * 解密
     *
     * @param dataString 要解密的内容，base64格式
     * @param salt       16位密钥
     * @Exception 异常
     */
    public static String decrypt(String dataString, String salt) throws Exception {
        if (salt == null) {
            return null;
        }
        Cipher cipher;
        byte[] data;
        try {
            byte[] key = null;
            // The check counts characters, not bytes. A 16-character key with non-ASCII characters
            // encodes to more than 16 bytes, and when that is not an AES key length, init throws
            // and the catch returns null.
            if (salt.length() != 16) {
                return null;
            } else {
                key = salt.getBytes("UTF-8");
            }
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            // AES 密钥
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            // 解密数据
            data = Base64.decode(dataString.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            // A wrong key or damaged data fails here on the padding, and the result is null rather
            // than an exception.
            byte[] output = cipher.doFinal(data);
            //明文
            return new String(output, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 加密
     *
     * @param content 要加密的明文
     * @param salt    16位密钥
     * @Exception 异常
     */
    public static String encrypt(String content, String salt) throws Exception {
        if (salt == null) {
            return null;
        }
        byte[] key = null;
        if (salt.length() != 16) {
            return null;
        } else {
            key = salt.getBytes("UTF-8");
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        // Unlike decrypt, failures after the key check are thrown to the caller.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // 初始化
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        byte[] byteRresult = cipher.doFinal(content.getBytes("UTF-8"));
        // Base64.DEFAULT puts line breaks into long output and ends it with one; decoding with
        // DEFAULT accepts them.
        byte[] byteBase64 = Base64.encode(byteRresult, Base64.DEFAULT);
        return new String(byteBase64, "UTF-8");
    }

    /**
     * 解密
     *
     * @param dataString base64格式
     * @param salt       16位密钥
     * @return 明文
     */
    public static String safeDecrypt(String dataString, String salt) {
        // Empty or null input gives "", but a bad key or data that cannot be decrypted gives null
        // from decrypt, so callers may see either.
        String ret = "";
        if (!TextUtils.isEmpty(dataString) && !TextUtils.isEmpty(salt)) {
            try {
                ret = decrypt(dataString, salt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 加密
     *
     * @param content 要加密的内容
     * @param salt    16位密钥
     * @return base64格式
     */
    public static String safeEncrypt(String content, String salt) {
        String ret = "";
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(salt)) {
            try {
                ret = encrypt(content, salt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 16位数字补足函数，满16补足16位，不满16在前面补0
     */
    public static String padLongTo16Digits(long src) {
        // Zero-pads to width 16. Example: 1234 gives "0000000000001234", while a value with 17
        // digits stays 17 characters long and is then refused as a key.
        return String.format("%016d", src);
    }

    /**
     * The 16-digit key for a time stamp, as padLongTo16Digits builds it.
     */
    public static String getKey(long src) {
        return padLongTo16Digits(src);
    }
}
