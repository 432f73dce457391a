/*
 * Draws a square icon bitmap centred above a text label and cross-fades the label between two
 * colours. onMeasure sizes the icon square ("bounds") from the view size minus padding and text
 * height, and onDraw and both text helpers position everything from that square. iconAlpha, set
 * through setIconAlpha and kept across instance-state saves in a Bundle, controls how much of the
 * highlight colour shows over the grey label. setChecked swaps the checked and normal bitmaps, and
 * any state change redraws through refresh, which may be called from any thread.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zaldefen.ulifeplus.R;

public class ShadeView extends View {
    private int color;
    private String text;
    /**
     * Fraction expected between 0 and 1; onDraw scales it to a 0–255 paint alpha for the label
     * layers.
     */
    private float iconAlpha;
    private Bitmap normalBitmap;
    private Bitmap checkedBitmap;
    private Bitmap currentBitmap;
    private Paint paint;
    private Rect textBounds;
    private Bitmap targetBitmap;

    /**
     * Square icon area computed in onMeasure; the label is positioned just below its bottom edge,
     * so drawing relies on a measure pass having run first.
     */
    private Rect bounds;
    public ShadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化数据
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadeView);
        // Styleable indices are positional: 0 colour, 1 normal drawable, 2 checked drawable, 3
        // text, 4 text size; the normal bitmap is also the initial one shown.
        BitmapDrawable normalDrawable = (BitmapDrawable) typedArray.getDrawable(1);
        if (normalDrawable != null) {
            normalBitmap = normalDrawable.getBitmap();
            currentBitmap = normalBitmap;
        }
        BitmapDrawable checkedDrawable = (BitmapDrawable) typedArray.getDrawable(2);
        if (checkedDrawable != null) {
            checkedBitmap = checkedDrawable.getBitmap();
        }
        color = typedArray.getColor(0, 0x3caf36);
        text = typedArray.getString(3);
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        // Falls back to 12sp converted to pixels for the current display density when no size is
        // given.
        int textSize = (int) typedArray.getDimension(4, defaultTextSize);
        typedArray.recycle();

        // 初始化Paint和字体大小
        textBounds = new Rect();
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(0x2b2b2b);
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Text bounds are measured once here and reused by onMeasure and the draw helpers, so the
        // text attribute must be set because its length is read directly.
        paint.getTextBounds(text, 0, text.length(), textBounds);
    }

    /**
     * Bottom grey layer of the label, drawn with the inverse of the highlight alpha so the two
     * layers together form a fade.
     */
    private void drawDimmedText(Canvas canvas, int alpha) {
        paint.setColor(0x2b2b2b);
        paint.setAlpha(255 - alpha);
        // x centres the text under the icon square; y puts the baseline one text height below the
        // square's bottom.
        canvas.drawText(text,
                bounds.left + bounds.width() / 2 - textBounds.width() / 2,
                bounds.bottom + textBounds.height(),
                paint);
    }

    /**
     * Top coloured layer of the label; at alpha 255 it fully covers the grey layer drawn beneath
     * it.
     */
    private void drawHighlightedText(Canvas canvas, int alpha) {
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawText(text,
                bounds.left + bounds.width() / 2 - textBounds.width() / 2,
                bounds.bottom + textBounds.height(),
                paint);
    }

    private void refresh() {
        // 可能是在子线程，所以这里做了判断
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    private void setupTargetBitmap(int alpha) {
        targetBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setAlpha(alpha);
        canvas.drawRect(bounds, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        paint.setAlpha(255);
        canvas.drawBitmap(currentBitmap, null, bounds, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: iconAlpha 0.5 gives ceil(127.5) = 128, so the grey text is drawn at 127 and the
        // coloured text at 128.
        int alpha = (int) Math.ceil(255 * iconAlpha);
        // 绘制图标
        canvas.drawBitmap(currentBitmap, null, bounds, null);
        // 绘制后方文字
        drawDimmedText(canvas, alpha);
        // 绘制前方文字
        drawHighlightedText(canvas, alpha);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 得到绘制图标区域的边长
        int length = Math.min(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - textBounds.height());
        // 得到左上角的坐标，以确定绘制区域
        int left = getMeasuredWidth() / 2 - length / 2;
        // Example: a 100x120 view with no padding and text height 20 gives length min(100, 100) =
        // 100, left 0, and top (120 - 20) / 2 - 50 = 0, so the label baseline lands at 120.
        int top = (getMeasuredHeight() - textBounds.height()) / 2 - length / 2;
        bounds = new Rect(left, top, left + length, top + length);
    }

    /**
     * 恢复保存的数据
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            iconAlpha = bundle.getFloat("STATE_ALPHA");
            // Only the wrapped parent state is handed to the superclass; the keys must match those
            // written in onSaveInstanceState.
            super.onRestoreInstanceState(bundle.getParcelable("STATE_INSTANCE"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * 保存数据
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("STATE_INSTANCE", super.onSaveInstanceState());
        bundle.putFloat("STATE_ALPHA", iconAlpha);
        return bundle;
    }

    /**
     * 设置显示的图片
     *
     * @param checked 是否选中
     */
    public void setChecked(boolean checked) {
        // A missing checked or normal drawable leaves currentBitmap null, and onDraw then draws
        // nothing for the icon.
        currentBitmap = checked ? checkedBitmap : normalBitmap;
        refresh();
    }

    /**
     * 设置透明度
     *
     * @param alpha alpha
     */
    public void setIconAlpha(float alpha) {
        // Repeated calls with the same value skip the redraw, which matters when alpha is driven
        // continuously, for example by a scroll.
        if (iconAlpha != alpha){
            iconAlpha = alpha;
            refresh();
        }
    }
}
