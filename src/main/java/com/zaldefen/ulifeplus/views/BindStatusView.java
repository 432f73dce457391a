/*
 * Builds, in code, a row made of a title label and a status icon, and sets their colour and icon
 * from three numeric status codes. It can also be hidden one way only. The constructor reads the
 * title from the first styleable attribute, the children are created after inflation, and
 * setVisibility stops working once hide has run.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

public class BindStatusView extends LinearLayout {


    /**
     * These hold resource ids, which are resolved to colours or drawables each time they are
     * applied.
     */
    int normalColor = R.color.dialog_cancel;
    int loadingColor = R.color.txt_tip;
    int successIcon= R.drawable.check_net_succ;
    int loadingIcon= R.drawable.check_net_loading;
    String title;

    Context context;
    TextView textView;
    ImageView imageView;
    private boolean hidden;


    public BindStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BindStatusView);
        if (typedArray!=null){
            // Index 0 is the first entry of the BindStatusView styleable. If the attribute is
            // missing, title stays null and the label shows no text.
            title=typedArray.getString(0);
            typedArray.recycle();
        }
    }

    public void hide() {
        // GONE is applied before the flag is set, because once hidden is true the override below
        // ignores every setVisibility call. Nothing in this class clears the flag.
        setVisibility(GONE);
        hidden = true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are added here rather than in the constructor, so setBindStatus must not
        // run before inflation finishes or its views are still null.
        context= getContext();
        textView = new TextView(context);
        textView.setText(title);
        textView.setTextColor(context.getResources().getColor(normalColor));
        this.addView(textView);
        imageView = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The margin is 10 pixels, not density-independent units.
        layoutParams.leftMargin=10;
        imageView.setLayoutParams(layoutParams);

        this.addView(imageView);
    }

    public void setBindStatus(int status) {
        // Unknown codes leave both views unchanged.
        switch (status) {
            case 100: // idle
                textView.setTextColor(context.getResources().getColor(normalColor));
                imageView.clearAnimation();
                // The icon is hidden but keeps whatever image it already had.
                imageView.setVisibility(View.INVISIBLE);
                break;

            case 101: { // in progress
                textView.setTextColor(context.getResources().getColor(loadingColor));
                imageView.setImageResource(loadingIcon);
                // The icon makes one full turn about its own centre every 2000 ms and repeats
                // without end, until case 100 or 102 clears the animation.
                RotateAnimation rotateAnimation = new RotateAnimation(0f,360f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                rotateAnimation.setDuration(2000);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setFillAfter(false);
                imageView.startAnimation(rotateAnimation);

                imageView.setVisibility(View.VISIBLE);
                break;
            }
            case 102: // succeeded
                textView.setTextColor(context.getResources().getColor(normalColor));
                imageView.clearAnimation();
                imageView.setImageResource(successIcon);
                imageView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (hidden) {
            return;
        }
        super.setVisibility(visibility);
    }
}
