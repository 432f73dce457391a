package app.misc;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * There is one shared stream for the whole process. open() must succeed before write() is called,
 * or outputStream is null.
 */
public class RawFileWriter {

    static FileOutputStream outputStream;

    public static void write(byte[] buff, int len) {

        try {
            outputStream.write(buff, 0, len);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static void open(String name) {
        try {
            // FileOutputStream truncates an existing file of the same name.
            outputStream = new FileOutputStream(name);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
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
