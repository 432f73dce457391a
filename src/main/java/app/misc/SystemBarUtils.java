/*
 * Window helpers that tint the status bar with a gradient drawable, switch fullscreen on and off,
 * and ask the framework's own resources whether a navigation bar is shown and how tall it is.
 */
package app.misc;

import android.app.Activity;
import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.zaldefen.ulifeplus.R;

import logging.Logger;

public class SystemBarUtils {

    public static void applyStatusBarGradient(Activity activity) {
        Logger.info("dev1121", "initStatusBar: 渐变色状态栏~ ");
        // Looks up the framework's status bar background view by resource name; when no such view
        // is found, nothing changes.
        int identifier = activity
                .getResources().getIdentifier("statusBarBackground", "id", "android");
        View statusBarView = activity.getWindow().findViewById(identifier);
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(R.drawable.toolbar_gradientcolor);
        }
    }

    /**
     * 设置全屏
     *
     * @param isFullScreen boolean
     * @param context      Context
     */
    public static void setFullScreen(boolean isFullScreen, Activity context) {
        // Turning fullscreen on sets FLAG_FULLSCREEN through the attributes and adds
        // FLAG_LAYOUT_NO_LIMITS so content can extend under the system bars; the else branch
        // clears both.
        if (isFullScreen) {
            WindowManager.LayoutParams params = context.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            context.getWindow().setAttributes(params);
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams params = context.getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            context.getWindow().setAttributes(params);
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public static int getNavigationBarHeight(Context context) {
        //判断底部导航条的标志
        int showId = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the framework has no such resource, so the zero check skips
        // the lookup and the method returns 0.
        if (showId != 0 && context.getResources().getBoolean(showId)) {
            //找到导航条高度的资源标识符
            int identifier = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            //计算navigationbar的实际像素高度
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * Whether the screen shows a navigation bar: the system setting when there is one, else the
     * lack of hardware keys.
     */
    public static boolean hasNavigationBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // When the framework resource exists, it alone decides; the hardware key check below is
        // only the fallback.
        if (id != 0) {
            return context.getResources().getBoolean(id);
        }
        return hasNoHardwareKeys(context);
    }

    /**
     * 是否没有实体菜单键和返回键
     *
     * @return 都没有时返回true
     */
    public static boolean hasNoHardwareKeys(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context)
                .hasPermanentMenuKey();//判断有没有菜单键
        boolean hasBackKey = KeyCharacterMap
                .deviceHasKey(KeyEvent.KEYCODE_BACK);//判断有没有返回键
        // A device with either a permanent menu key or a back key counts as having hardware keys.
        return !hasMenuKey && !hasBackKey;
    }
}
