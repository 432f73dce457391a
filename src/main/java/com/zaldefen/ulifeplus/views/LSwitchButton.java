/*
 * A switch whose programmatic setChecked changes the state silently, with no checked-change
 * callback and no toggle effect. It keeps its own copy of the listener because setChecked detaches
 * the listener during the change and must restore it afterward.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;

import com.suke.widget.SwitchButton;

import java.lang.reflect.Field;

public class LSwitchButton extends SwitchButton {

    public LSwitchButton(Context context) {
        super(context);
    }

    public LSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Last listener passed to setOnCheckedChangeListener. setChecked reattaches it.
     */
    SwitchButton.OnCheckedChangeListener checkedChangeListener;

    @Override
    public void setChecked(boolean checkedb) {
        try {
            // Does nothing when the state already matches, so no field or listener is touched.
            if (checkedb != isChecked()) {
                super.setOnCheckedChangeListener(null);
                // 静默切换状态：暂时移除监听，并通过反射将 isEventBroadcast 置为 false
                Field f = SwitchButton.class.getDeclaredField("isEventBroadcast");
                f.setAccessible(true);
                f.set(this, false);
                // The toggle effect is turned off around the state change and turned back on
                // afterward.
                setEnableEffect(false);
                super.setChecked(checkedb);
                setEnableEffect(true);
                super.setOnCheckedChangeListener(checkedChangeListener);
            }
        } catch (NoSuchFieldException e) {
            // Reflection failures are printed and swallowed. They are not rethrown.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener l) {
        this.checkedChangeListener = l;
        super.setOnCheckedChangeListener(l);
    }

}
