package app.misc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide SharedPreferences store. init must run once before any other call; the application
 * does it in attachBaseContext.
 */
public class Prefs {
    private static SharedPreferences preferences;

    /**
     * Key names. Each value is the constant's own name, except where two names are read and
     * written for one stored value: what login saves (ACCOUNT encrypted with the key of TIME, the
     * password hash under PASSWORD, the country under SESSION_KEY, the remember-password box, which
     * the login view calls its auto-login switch) is what the auto-login of Splash and of
     * notifications reads.
     */
    public static class PrefKey {
        public static final String ACCOUNT = "ACCOUNT";
        public static final String PASSWORD = "PASSWORD";
        public static final String PWD = "PASSWORD";
        public static final String SALT = "TIME";
        public static final String SERVER = "SESSION_KEY";
        public static final String SERVER_TYPE = "SERVER_TYPE";
        public static final String AUTO_LOGIN = "REMEMBER_PASSWORD";
        public static final String SESSION_KEY = "SESSION_KEY";
        public static final String TIME = "TIME";
        public static final String KEY = "KEY";
        public static final String KEY_TIME = "TIME";
        public static final String REGIST_TIME = "REGIST_TIME";
        public static final String REMEMBER_PASSWORD = "REMEMBER_PASSWORD";
        public static final String LOGGED_OUT = "LOGGED_OUT";
        public static final String REGISTERED = "REGISTERED";
        public static final String COUNTRY_CODE = "SESSION_KEY";
        public static final String IS_NEED_CHECK_ACCOUNT = "IS_NEED_CHECK_ACCOUNT";
        public static final String UPDATE_DOWNLOAD_ID = "UPDATE_DOWNLOAD_ID";
        public static final String UPDATE_APK_MD5 = "UPDATE_APK_MD5";
        public static final String PENDING_ALARM = "PENDING_ALARM";
    }

    public static void init(Context context) {
        preferences = context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                : context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * A null value removes the key.
     */
    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
