package country;

import android.icu.text.Transliterator;

/**
 * Letters of names for sorting and searching the country list: Chinese characters become their
 * pinyin, other letters stay as they are.
 */
public class PinyinUtils {

    private static Transliterator hanToLatin;

    /**
     * True when every byte is an ASCII letter or digit.
     */
    public static boolean isLetterOrDigit(byte[] bytes) {
        for (byte b : bytes) {
            if (!((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9'))) {
                return false;
            }
        }
        return true;
    }

    public static String toPinyin(String text) {
        boolean ascii = true;
        for (int i = 0; i < text.length() && ascii; i++) {
            ascii = text.charAt(i) < 128;
        }
        if (ascii) {
            return text;
        }
        synchronized (PinyinUtils.class) {
            if (hanToLatin == null) {
                hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return hanToLatin.transliterate(text).replace(" ", "");
        }
    }

    /**
     * The letter a name is listed under: its first letter in upper case, or '#' when it does not
     * start with a letter.
     */
    static char sectionOf(String pinyin) {
        if (pinyin == null || pinyin.isEmpty()) {
            return '#';
        }
        char first = Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? first : '#';
    }
}
