package compat;

import android.graphics.drawable.Drawable;

/**
 * Theme pieces ActionBarCompat applies; set by the app before a bar is styled.
 */
public class ThemeResources {
    /**
     * Background of the action bar; null leaves the bar without one.
     */
    public static Drawable actionBarBackground;
}
