/*
 * Whole-string regex matching that treats null input as a mismatch, plus masking of an account for
 * display.
 */
package app.misc;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Account and password checks.
 */
public class RegexUtils {

    public static boolean matches(String regex, CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }

    /**
     * Hides most of an account for display: "ab***@mail.com", "138****5678".
     */
    public static String formatAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return account;
        }
        int at = account.indexOf('@');
        if (at > 0) {
            return account.substring(0, Math.min(2, at)) + "***" + account.substring(at);
        }
        if (account.length() >= 7) {
            return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
        }
        return account.substring(0, 1) + "***";
    }
}
