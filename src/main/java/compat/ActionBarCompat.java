/*
 * Static helpers that adapt an activity's theme, window flags and title bar to the running Android
 * version. Each call that needs API 11 or later sits behind an SDK_INT check, so older devices
 * skip it. setActionBarTitle is the main entry point: it sets the window title, then either styles
 * the native action bar through setupActionBar or, when there is none, writes the title into a
 * TextView the caller supplies. enableActionBarOverlay requests a window feature, which the
 * platform accepts only before the content view is set.
 */
package compat;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class ActionBarCompat
{

    @TargetApi(11)
    public static void applyTheme(Activity activity, boolean silent)
    {
        // An application theme id of 0 means the manifest declares no theme for the application.
        int apptheme = activity.getApplicationInfo().theme;
        // The application theme is reused only when silent is true and a theme exists; otherwise a
        // platform light theme is chosen, using Holo on API 11 and later.
        if (silent && apptheme != 0)
        {
            activity.setTheme(apptheme);
        }
        else
        {
            if (isHoneycomb())
            {
                activity.setTheme(android.R.style.Theme_Holo_Light);
            }
            else
            {
                activity.setTheme(android.R.style.Theme_Light);
            }
        }
    }

    /*
     * 通过FLAG_SECURE的设定，截屏时不再截到整个界面，而是一片空白
     */
    @TargetApi(11)
    public static void setSecureWindow(Activity activity)
    {
        if (hasHoneycombApi())
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @TargetApi(11)
    public static void enableActionBarOverlay(Activity activity)
    {
        if (hasHoneycombApi())
        {
            activity.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        }
    }

    public static void setActionBarTitle(Activity activity, TextView textView, String title, String subtitle, Drawable icon)
    {
        String windowTitle = "";
        // A present subtitle is put in front of the title with no separator, so subtitle "A" and
        // title "B" give the window title "AB"; a null subtitle leaves just the title.
        if (subtitle != null)
        {
            windowTitle = subtitle;
        }

        windowTitle += title;
        activity.setTitle(windowTitle);
        // When a native action bar exists, the title goes there and the fallback TextView is
        // hidden; below API 11, or when the theme has no action bar, the TextView shows the title.
        if (hasHoneycombApi() && hasActionBar(activity))
        {
            setupActionBar(activity, title, icon);
            if (textView != null)
            {
                textView.setVisibility(View.GONE);
            }
        }
        else
        {
            if (textView != null)
            {
                textView.setText(title);
            }
        }
    }

    @TargetApi(11)
    private static boolean hasActionBar(Activity act)
    {
        return act.getActionBar() != null;
    }

    private static boolean hasHoneycombApi()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Called only from setupActionBar after its ICE_CREAM_SANDWICH check, because
     * setIcon(Drawable) needs API 14.
     */
    @TargetApi(14)
    private static void setActionBarIcon(ActionBar bar, Drawable icon)
    {
        bar.setIcon(icon);
    }

    public static boolean isHoneycomb()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @TargetApi(11)
    private static void setupActionBar(Activity activity, String title, Drawable icon)
    {
        ActionBar actionbar;
        // The action bar is assumed to be non-null here; setActionBarTitle calls this only after
        // hasActionBar is true.
        actionbar = activity.getActionBar();
        actionbar.setBackgroundDrawable(ThemeResources.actionBarBackground);
        actionbar.setTitle(title);
        // Looks up the framework's action_bar_title view id by name so the title text can be
        // turned white; the null check below skips this step when no such view is found.
        final int TitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        TextView titleText = activity.findViewById(TitleId);
        if (titleText != null)
        {
            titleText.setTextColor(Color.WHITE);
        }
        actionbar.setDisplayHomeAsUpEnabled(false);
        // Without an icon, or below API 14, the home area is hidden entirely instead of showing
        // the default icon.
        if (icon != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            setActionBarIcon(actionbar, icon);
        }
        else
        {
            actionbar.setDisplayShowHomeEnabled(false);
        }
    }
}
