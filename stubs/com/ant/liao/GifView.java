// Stand-in for the com.ant.liao GifView jar, which no registry serves: shows the picture of a
// drawable resource, and runs it when it is a frame animation (an animation-list drawable).
package com.ant.liao;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImage(int resId) {
        setImageResource(resId);
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }
}
