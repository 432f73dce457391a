// Stand-in for com.github.zcweng:switch-button (com.suke.widget.SwitchButton), which the registry
// does not serve: a two-state switch drawn as a track and a knob. A tap toggles it; setChecked to
// the other state toggles it too; each change is told to the OnCheckedChangeListener.
package com.suke.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.zaldefen.ulifeplus.R;

/**
 * The checked state changes only in toggle, which a disabled view ignores. It moves the knob over
 * 200 ms when both its argument and enableEffect allow, otherwise at once, and then calls the
 * listener with isEventBroadcast set, so a toggle from inside the listener throws. onDraw places
 * the knob centre from radius to width minus radius by knobFraction; for example, 0.5 on a 52 by
 * 30 view gives 15 + 0.5 × 22 = 26.
 */
public class SwitchButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private boolean isChecked;
    private boolean enableEffect = true;
    /** True while the listener runs; the state must not change then. */
    private boolean isEventBroadcast;
    private OnCheckedChangeListener onCheckedChangeListener;

    private int checkedColor;
    private final int uncheckColor = 0xFFDDDDDD;
    /** Knob position, 0 at the left (unchecked) to 1 at the right (checked). */
    private float knobFraction;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        isChecked = a.getBoolean(R.styleable.SwitchButton_sb_checked, false);
        checkedColor = a.getColor(R.styleable.SwitchButton_sb_checked_color, 0xFF51D367);
        a.recycle();
        knobFraction = isChecked ? 1f : 0f;
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public void setEnableEffect(boolean enable) {
        this.enableEffect = enable;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked == isChecked) {
            postInvalidate();
            return;
        }
        toggle(enableEffect);
    }

    @Override
    public void toggle() {
        toggle(true);
    }

    private void toggle(boolean animate) {
        if (!isEnabled()) {
            return;
        }
        if (isEventBroadcast) {
            throw new RuntimeException("should NEVER switch the state in method: [onCheckedChanged]!");
        }
        isChecked = !isChecked;
        float target = isChecked ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
        }
        if (animate && enableEffect) {
            animator = ValueAnimator.ofFloat(knobFraction, target).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    knobFraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            knobFraction = target;
            postInvalidate();
        }
        broadcastEvent();
    }

    private void broadcastEvent() {
        if (onCheckedChangeListener != null) {
            isEventBroadcast = true;
            try {
                onCheckedChangeListener.onCheckedChanged(this, isChecked);
            } finally {
                isEventBroadcast = false;
            }
        }
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        paint.setColor(isChecked ? checkedColor : uncheckColor);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float knobRadius = radius - 2;
        float cx = radius + knobFraction * (w - 2 * radius);
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }
}
