/*
 * Shows a hint image over a target child view until the user dismisses it, and records the
 * dismissal in shared preferences. Reading the XML attributes also registers a layout listener
 * that runs once. After the first layout it adds the hint, but only if the flag under the
 * configured key is still true, which is the default. Touching the target or clicking the image
 * hides the hint and writes false under that key, so later inflations skip it. Depending on the
 * show mode, the hint is placed at the target's centre or by gravity and margins.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaldefen.ulifeplus.R;

import logging.Logger;

public class GuideView extends FrameLayout {

    /**
     * Id resolved from an id name given in XML. It is 0 when the attribute is absent or the name
     * is unknown, and it is searched among this layout's descendants.
     */
    private int targetId;

    private int gravity;


    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;

    private int imageResId;
    /**
     * Key of the boolean flag. When it is null or empty, the hint is never shown.
     */
    private String preferenceKey;
    /**
     * 1, the default, places the hint at the target's centre. Any other value uses gravity and
     * margins.
     */
    private int showMode;


    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);

    }


    /**
     * Builds the hint image, wires both ways to dismiss it and adds it to this layout. It runs
     * from the layout listener, so the target already has a position.
     */
    void showGuide() {
        View target = findViewById(targetId);
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (imageResId > 0) {
            imageView.setImageResource(imageResId);
        }
        if (target != null) {
            // Touching the target while the hint is visible dismisses the hint. Returning false
            // leaves the touch to the target's own handling.
            target.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (imageView.isShown()) {
                        saveFlag(preferenceKey, false);
                        imageView.setVisibility(GONE);
                    }
                    return false;
                }
            });
        }


        // Clicking the hint dismisses it and forwards the click to the target, so the first tap
        // still performs the target's action.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFlag(preferenceKey, false);
                imageView.setVisibility(GONE);
                if (target != null) {
                    target.callOnClick();
                }
            }
        });

        // Centre placement needs the target. Without it, the hint falls back to gravity and
        // margins.
        if (showMode == 1 && target != null) {
            int statusHeight = -1;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // When the platform dimension is not found, statusHeight stays -1, so the vertical
            // position ends one pixel below the target centre.
            if (resourceId > 0) {
                statusHeight = getResources().getDimensionPixelSize(resourceId);
                Logger.log("GuideView", "statusBarHeight=" + statusHeight);
            }
            Rect rect = new Rect();
            // The global rect is in screen coordinates. The image's top-left corner goes to the
            // target's centre, moved up by the status bar height. Example: a target spanning x
            // 100..300 and y 500..600 with a 75 px status bar gives X 200 and Y 475.
            target.getGlobalVisibleRect(rect);
            int top = rect.centerX();
            int left = rect.centerY() - statusHeight;
            Logger.log("GuideView", "top=" + top);
            Logger.log("GuideView", "left=" + left);
            this.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP));
            imageView.setX(top);
            imageView.setY(left);
        } else {
            FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
            layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            this.addView(imageView, layoutParams);
        }
    }

    /**
     * Flags live in a private preferences file named after the runtime class's simple name, so a
     * subclass uses its own file.
     */
    boolean readFlag(String key, boolean defaultValue) {
        return getContext().getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }

    void readAttributes(Context context, AttributeSet attrs) {
        // Styleable values are read by index, and each getter returns the given default when the
        // attribute is unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GuideView);
        String idStr = typedArray.getString(3);
        // The target is given as an id name and resolved against this app's package.
        targetId = idStr == null ? 0 : getResources().getIdentifier(idStr, "id", context.getPackageName());
        gravity = typedArray.getInt(0, Gravity.CENTER);
        imageResId = typedArray.getResourceId(1, 0);

        marginLeft = typedArray.getDimensionPixelSize(5, 0);
        marginRight = typedArray.getDimensionPixelSize(6, 0);
        marginTop = typedArray.getDimensionPixelSize(7, 0);
        marginBottom = typedArray.getDimensionPixelSize(4, 0);

        preferenceKey = typedArray.getString(8);
        showMode = typedArray.getInt(2, 1);
        typedArray.recycle();


        // The listener removes itself on its first call, so the flag check and showGuide run at
        // most once per instance, after the first layout.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (!TextUtils.isEmpty(preferenceKey) && readFlag(preferenceKey, true)) {
                    showGuide();
                }
            }
        });

    }

    void saveFlag(String key, boolean value) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // commit writes synchronously, so the dismissal is stored before the method returns.
        editor.commit();
    }

}
