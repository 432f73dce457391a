/*
 * Computes a file's MD5 digest by streaming the file through MessageDigest in 10 KB chunks, then
 * renders the digest as an uppercase hexadecimal string. Any failure is printed and reported as
 * null.
 */
package app.misc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5 {
    /**
     * 二进制转字符串
     */
    static String bytesToHex(byte[] b) {
        char hexDigit[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] buf = new char[b.length * 2];      //每个字节8位，转为2个16进制位
        int index = 0;
        for (byte element : b)      //使用移位与掩码进行转换
        {
            int a = element;
            // Shifting first and then masking picks the high nibble, and the mask drops the sign
            // extension of negative bytes. For example, byte 0xAB (int -85) gives 0xA and then
            // 0xB, that is "AB".
            buf[index++] = hexDigit[a >>> 4 & 0xf];
            buf[index++] = hexDigit[a & 0xf];
        }
        // MD5's 16 bytes give 32 characters.
        return new String(buf).toUpperCase().trim();         //全部变为大写
    }

    /**
     * 获取文件的MD5值
     */
    public static String fileMd5(String fileName) {
        File file = new File(fileName);
        // A missing or zero-length file yields null, not the digest of empty input.
        if (!file.exists() || file.length() <= 0) {
            return null;
        }
        FileInputStream fis = null;
        try {

            fis = new FileInputStream(file);
            byte[] buffer = new byte[10240];
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int len = -1;
            while ((len = fis.read(buffer)) != -1) {
                md5.update(buffer, 0, len);
            }
            return bytesToHex(md5.digest());         //16进制md5字符串

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception was caught.
        return null;
    }
}
