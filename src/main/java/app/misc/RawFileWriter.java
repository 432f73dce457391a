package app.misc;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * There is one shared stream for the whole process. open() and write() return false on an error,
 * and write() is called only after an open() that succeeded.
 */
public class RawFileWriter {

    static FileOutputStream outputStream;

    public static boolean write(byte[] buff, int len) {

        try {
            outputStream.write(buff, 0, len);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    public static boolean open(String name) {
        try {
            // FileOutputStream truncates an existing file of the same name.
            outputStream = new FileOutputStream(name);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void close() {
        try {

            if (outputStream != null) {
                outputStream.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
