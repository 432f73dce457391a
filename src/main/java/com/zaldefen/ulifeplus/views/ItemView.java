/*
 * A settings-style row that wraps one inflated layout holding a left picture, left text, a switch,
 * right text and a right picture. The constructor only stores XML attribute values. The child
 * views exist only after onFinishInflate inflates the layout and applies those values, so every
 * accessor and setter that touches a child view must run after inflation. Click and switch
 * callbacks are redirected so listeners receive this ItemView rather than the inner views.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.suke.widget.SwitchButton;

public class ItemView extends FrameLayout implements View.OnClickListener {

    protected View contentView;

    /**
     * Built as an LSwitchButton, so setChecked changes the state without firing the checked
     * listener.
     */
    protected LSwitchButton switchButton;

    protected ImageView leftPicView;

    protected TextView leftTextView;

    protected TextView rightTextView;

    protected ImageView rightPicView;

    private OnClickListener clickListener;

    private OnItemCheckedListener checkedListener;

    /**
     * Visibility from XML: the left picture, left text and right picture default to shown, while
     * the switch and right text default to hidden.
     */
    boolean leftPicVisible;
    boolean leftTextVisible;
    boolean switchVisible;
    boolean rightTextVisible;
    boolean rightPicVisible;


    int leftPicRes;
    String leftText;
    String rightText;
    /**
     * Pixel size from XML. 0 keeps the layout's own text size.
     */
    float leftTextSize;
    int rightPicRes;


    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by styleable index, and each getter falls back to its default when
        // the attribute is unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        if (null != typedArray) {
            leftPicRes = typedArray.getResourceId(0, 0);
            leftTextSize = typedArray.getDimensionPixelSize(4, 0);
            leftPicVisible = typedArray.getBoolean(1, true);
            leftText = typedArray.getString(2);
            leftTextVisible = typedArray.getBoolean(3, true);
            switchVisible = typedArray.getBoolean(9, false);
            rightText = typedArray.getString(7);
            rightTextVisible = typedArray.getBoolean(8, false);
            rightPicRes = typedArray.getResourceId(5, 0);
            rightPicVisible = typedArray.getBoolean(6, true);
            typedArray.recycle();
        }
    }


    public boolean isRightPicSelected() {
        return rightPicView.isSelected();
    }

    /**
     * 开关是否打开
     */
    public boolean isChecked() {
        return switchButton.isChecked();
    }


    /**
     * The tag view is looked up on every call and must exist in the inflated layout.
     */
    public void setVersionTagVisibility(int visibility) {
        findViewById(R.id.view_version_tag).setVisibility(visibility);
    }


    /**
     * Installed on the inner content view by setOnClickListener. It passes this ItemView as the
     * source, not the clicked child.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated without a parent and then added, so the file's root layout attributes are
        // dropped and FrameLayout defaults apply.
        contentView = View.inflate(getContext(), R.layout.layout_item, null);
        addView(contentView);
        leftPicView = contentView.findViewById(R.id.iv_left_pic);
        leftPicView.setImageResource(leftPicRes);
        leftPicView.setVisibility(leftPicVisible ? View.VISIBLE : View.GONE);
        leftTextView = contentView.findViewById(R.id.tv_left_text);
        // The size is already in pixels, so it is applied with the pixel unit to avoid a second
        // density conversion.
        if (leftTextSize > 0) {
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        }
        leftTextView.setText(leftText);
        // Hidden left text is INVISIBLE and keeps its space, while the other hidden parts collapse
        // with GONE.
        leftTextView.setVisibility(leftTextVisible ? View.VISIBLE : View.INVISIBLE);
        switchButton = contentView.findViewById(R.id.lsb);
        switchButton.setVisibility(switchVisible ? View.VISIBLE : View.GONE);
        rightTextView = contentView.findViewById(R.id.tv_right_text);
        rightTextView.setText(rightText);
        rightTextView.setVisibility(rightTextVisible ? View.VISIBLE : View.GONE);
        rightPicView = contentView.findViewById(R.id.iv_right_pic);
        rightPicView.setImageResource(rightPicRes);
        rightPicView.setVisibility(rightPicVisible ? View.VISIBLE : View.GONE);
    }


    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling or disabling the row applies to the switch as well.
        super.setEnabled(enabled);
        switchButton.setEnabled(enabled);
    }

    /**
     * The switch callback is wrapped so the listener gets this row. A programmatic setChecked does
     * not reach it.
     */
    public void setOnCheckedChangeListener(final OnItemCheckedListener listener) {
        checkedListener = listener;
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                checkedListener.onItemCheckedChanged(ItemView.this, isChecked);
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The click handler goes on the content view. The listener is stored and called from
        // onClick.
        contentView.setOnClickListener(this);
        this.clickListener = l;
    }


    public void setRightPicSelected(boolean selected) {
        rightPicView.setSelected(selected);
    }


    public void setRightText(int resId) {
        rightTextView.setText(resId);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }


    /**
     * Receives switch changes together with the row they come from.
     */
    public interface OnItemCheckedListener {
        public void onItemCheckedChanged(ItemView itemView, boolean isChecked);
    }


}
