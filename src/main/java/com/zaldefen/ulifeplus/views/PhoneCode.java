/*
 * Six-slot verification-code entry: a single EditText takes keystrokes and is emptied after every
 * change, while the typed characters are kept in a list and shown one per TextView. Each text
 * change appends to that list and each delete key pops from it; refreshCodeTexts then redraws the
 * six slots, moves the highlighted underline to the next empty slot and tells the listener whether
 * exactly six characters are held. The list is the only store of the code, so callers reset it
 * with clearCode and read it with getPhoneCode.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入手机验证码的控件
 */
public class PhoneCode extends RelativeLayout {

    /**
     * Entered characters in typing order, one single-character string per entry; the text watcher
     * stops appending once six are held, so the size stays in the range 0 to 6.
     */
    private List<String> codes = new ArrayList<>();

    /**
     * Display slots for list positions 0 to 5; a slot shows an empty string when its position is
     * not yet filled.
     */
    private TextView code1Text, code2Text, code3Text,
            code4Text, code5Text, code6Text;

    private EditText codeInput;

    /**
     * Underlines below the six slots; updateDividers hides the ones under filled slots and colours
     * the one under the next slot to fill.
     */
    private View divider1, divider2, divider3,
            divider4, divider5, divider6;

    private Context context;

    /**
     * Optional; null means changes are shown but nobody is notified.
     */
    private InputListener inputListener;

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Reports "complete" only when the list holds exactly six characters, otherwise "incomplete",
     * so the listener hears every change, including deletions and clearCode, and can re-enable or
     * disable a submit action.
     */
    private void notifyInputListener() {
        if (inputListener == null) {
            return;
        }
        if (codes.size() == 6) {
            inputListener.onCodeComplete(getPhoneCode());
        } else {
            inputListener.onCodeIncomplete();
        }
    }

    private void initListeners() {
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field re-enters this callback with empty text, which this length
                // check skips, so the clear does not loop or add characters.
                if (s != null && s.length() > 0) {
                    codeInput.setText("");
                    for (int i = 0; i < s.length(); i++) {
                        char c = s.charAt(i);//获取长度为1的一个字符串
                        // Characters past the sixth are dropped; for example, pasting "1234567"
                        // into an empty control stores "1" to "6" and discards "7".
                        if (codes.size() < 6) {
                            codes.add(c + "");
                        }
                    }
                    refreshCodeTexts();
                }
            }
        });

        codeInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles delete on key-down only, so one press removes one character rather than
                // one on down and one on up.
                if (keyCode == KeyEvent.KEYCODE_DEL &&
                        event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (codes.size() > 0) {
                        codes.remove(codes.size() - 1);
                        refreshCodeTexts();
                        return true;
                    }
                }
                // When the list is already empty, the event is left unconsumed and goes on to the
                // EditText's default handling.
                return false;
            }
        });
    }

    private void bindViews(View v) {

        code1Text = v.findViewById(R.id.tv_code1);
        code2Text = v.findViewById(R.id.tv_code2);
        code3Text = v.findViewById(R.id.tv_code3);
        code4Text = v.findViewById(R.id.tv_code4);
        code5Text = v.findViewById(R.id.tv_code5);
        code6Text = v.findViewById(R.id.tv_code6);

        codeInput = v.findViewById(R.id.et_code);

        divider1 = v.findViewById(R.id.v1);
        divider2 = v.findViewById(R.id.v2);
        divider3 = v.findViewById(R.id.v3);
        divider4 = v.findViewById(R.id.v4);
        divider5 = v.findViewById(R.id.v5);
        divider6 = v.findViewById(R.id.v6);
    }

    /**
     * Layout must be inflated and bound before listeners are attached, because initListeners uses
     * codeInput.
     */
    private void init() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // the lookups in bindViews search this control's own children.
        View v = LayoutInflater.from(context).inflate(R.layout.phone_code, this);
        bindViews(v);
        initListeners();
    }

    /**
     * Resets every underline to gray and visible, then for a list of size n hides underlines 1 to
     * n and colours underline n+1; at size 6 all six are hidden.
     */
    private void updateDividers() {
        int grayColor = getContext().getResources().getColor(R.color._cccccccc);
        int focusColor = getContext().getResources().getColor(R.color.mainButtonNormalColor);

        divider1.setBackgroundColor(grayColor);
        divider2.setBackgroundColor(grayColor);
        divider3.setBackgroundColor(grayColor);
        divider4.setBackgroundColor(grayColor);
        divider5.setBackgroundColor(grayColor);
        divider6.setBackgroundColor(grayColor);

        divider1.setVisibility(View.VISIBLE);
        divider2.setVisibility(View.VISIBLE);
        divider3.setVisibility(View.VISIBLE);
        divider4.setVisibility(View.VISIBLE);
        divider5.setVisibility(View.VISIBLE);
        divider6.setVisibility(View.VISIBLE);

        if (codes.size() == 0) {
            divider1.setBackgroundColor(focusColor);
        }

        // Example: one character entered hides divider1 and colours divider2 to show where the
        // next digit goes.
        if (codes.size() == 1) {
            divider1.setVisibility(View.GONE);
            divider2.setBackgroundColor(focusColor);
        }

        if (codes.size() == 2) {
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            divider3.setBackgroundColor(focusColor);
        }

        // From here on the checks use >= and run one after another, so a later block overrides an
        // earlier one; for size 4 the >=3 block colours divider4, then the >=4 block hides it and
        // colours divider5.
        if (codes.size() >= 3) {
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
            divider4.setBackgroundColor(focusColor);
        }

        if (codes.size() >= 4) {
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
            divider4.setVisibility(View.GONE);
            divider5.setBackgroundColor(focusColor);
        }

        if (codes.size() >= 5) {
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
            divider4.setVisibility(View.GONE);
            divider5.setVisibility(View.GONE);
            divider6.setBackgroundColor(focusColor);
        }

        if (codes.size() >= 6) {
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
            divider4.setVisibility(View.GONE);
            divider5.setVisibility(View.GONE);
            divider6.setVisibility(View.GONE);
        }
    }

    /**
     * Single redraw point after any change to the list: fills each slot or blanks it by position,
     * then updates underlines and notifies the listener, in that order.
     */
    private void refreshCodeTexts() {
        String s1 = codes.size() >= 1 ? codes.get(0) : "";
        String s2 = codes.size() >= 2 ? codes.get(1) : "";
        String s3 = codes.size() >= 3 ? codes.get(2) : "";
        String s4 = codes.size() >= 4 ? codes.get(3) : "";
        String s5 = codes.size() >= 5 ? codes.get(4) : "";
        String s6 = codes.size() >= 6 ? codes.get(5) : "";

        code1Text.setText(s1);
        code2Text.setText(s2);
        code3Text.setText(s3);
        code4Text.setText(s4);
        code5Text.setText(s5);
        code6Text.setText(s6);

        updateDividers();
        notifyInputListener();
    }

    /**
     * Empties the entered code and runs the same refresh as typing, so the display, underlines and
     * listener ("incomplete") all follow.
     */
    public void clearCode() {
        if (codes != null) {
            codes.clear();
        }
        refreshCodeTexts();
    }

    /**
     * Joins the stored characters in order; returns an empty string when nothing is entered and a
     * shorter string while incomplete.
     */
    public String getPhoneCode() {
        StringBuilder sb = new StringBuilder();
        for (String code : codes) {
            sb.append(code);
        }
        return sb.toString();
    }

    /**
     * Callback for entry state; onCodeComplete receives the six joined characters.
     */
    public interface InputListener {
        void onCodeComplete(String sixCode);

        void onCodeIncomplete();
    }

    public void setOnInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

}
