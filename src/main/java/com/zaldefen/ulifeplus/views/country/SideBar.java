/*
 * Provides a vertical A–Z plus "#" index strip. Touches are mapped to letters by splitting the
 * view height into equal slices. When the touched letter changes, the listener is notified, the
 * optional popup TextView shows it, and onDraw highlights it. Lifting or cancelling the touch
 * clears the selection and hides the popup.
 */
package com.zaldefen.ulifeplus.views.country;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBar extends View {

    public static String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

    private OnLetterChangedListener listener;
    /**
     * Index into LETTERS of the highlighted letter, or -1 when nothing is touched.
     */
    private int selectedIndex;
    private Paint paint = new Paint();
    private TextView popupText;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedIndex = -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int lastSelectedIndex = selectedIndex;
        OnLetterChangedListener listener = this.listener;
        // Example: height 540 and y 100 give (int)(100 / 540 * 27) = 5, which is "F". Touches
        // above or below the view produce indices that the range check below discards.
        int letterIndex = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            setBackground(new ColorDrawable(0x00000000));
            selectedIndex = -1;
            invalidate();
            if (popupText != null) {
                popupText.setVisibility(INVISIBLE);
            }
            break;
        default:
            // Fires only when the finger crosses into a different slice, so moving within one
            // letter does not notify repeatedly.
            if (lastSelectedIndex != letterIndex) {
                if (letterIndex >= 0 && letterIndex < LETTERS.length) {
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[letterIndex]);
                    }
                    if (popupText != null) {
                        popupText.setText(LETTERS[letterIndex]);
                        popupText.setVisibility(VISIBLE);
                    }
                    selectedIndex = letterIndex;
                    invalidate();
                }
            }
            break;
        }
        // Consuming every event keeps move and up events coming to this view for the whole
        // gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division spreads any leftover pixels as unused space at the bottom. Example: 540
        // / 27 = 20 px per letter.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(30);
            // 选中的状态
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // Baseline at the bottom of slice i, so letter 0 sits at y = 20 for a 540 px view.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Reset stops the selected letter's colour and fake bold from carrying over, which is
            // why every property is set again at the top of each pass.
            paint.reset();// 重置画笔
        }
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }


    public void setTextView(TextView textView) {
        this.popupText = textView;
    }

    public interface OnLetterChangedListener {

        void onLetterChanged(String letter);
    }
}
