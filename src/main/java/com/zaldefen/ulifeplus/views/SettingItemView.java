/*
 * Configurable settings row: the constructor reads XML attributes into fields, and onFinishInflate
 * inflates the row layout, binds its child views and uses the type attribute to pick which of
 * text, icon, arrow, switch and checkbox are shown. Callers then drive it through setters and two
 * listeners, and clicks on the inner content and switch changes are passed on with this row as the
 * source. Every method that touches child views relies on onFinishInflate having run first,
 * because those fields are null until then.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.suke.widget.SwitchButton;

import java.lang.reflect.Field;

/**
 * 向通用化ItemView（可能有很多需要设置属性
 */
public class SettingItemView extends FrameLayout implements View.OnClickListener,
        SwitchButton.OnCheckedChangeListener{

    View contentView;
    /**
     * Selects the layout variant in onFinishInflate; defaults to 1 when the attribute is absent.
     */
    int type; //类型 左侧文本，右侧开关；左侧文本，右侧文本

    String leftTextValue;
     boolean bottomLineVisible;
     float textSize;

    int leftIconRes;

    int leftTextColor;
    int iconWidth, iconHeight;
    int arrowRes;

    String rightTextValue;

    TextView leftText;
    ImageView leftIcon;
    TextView leftMainText, rightMainText;
    TextView rightText;
    ImageView rightArrow;
    SwitchButton switchButton;
    View bottomLine;
    CheckBox checkBox;
    View versionTag;

    private android.view.View.OnClickListener clickListener;
   OnSettingCheckedListener checkedListener;


    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by raw index into the SettingItemView styleable; values are only
        // stored here and applied once the child views exist in onFinishInflate.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        if (array != null) {
            type = array.getInt(11, 1);
            arrowRes = array.getResourceId(6, 0);
            leftIconRes = array.getResourceId(1, 0);  //左侧图片
            // getDimension returns pixels, which is why the size is later applied with
            // COMPLEX_UNIT_PX.
            textSize = array.getDimension(9, context.getResources().getDimension(R.dimen.w_32px)); //字体大小
            leftTextValue = array.getString(4); //左侧文本值
            bottomLineVisible = array.getBoolean(0, true);
            leftTextColor = array.getColor(8, 0); //左侧文本颜色
            iconWidth = array.getDimensionPixelSize(3, 0); //图片的宽度
            iconHeight = array.getDimensionPixelSize(2, 0); //图片的高度
            array.recycle();
        }
    }

    public boolean isSwitchChecked(){
        return switchButton.isChecked();
    }

    public void setVersionTagVisibility(int isVisible){
        versionTag.setVisibility(isVisible);
    }

    public boolean getBoxChecked(){
        return  checkBox.isChecked();
    }

    public String getRightText(){
        return rightText.getText().toString();
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (checkedListener != null) {
            checkedListener.onItemCheckedChanged(this, isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated without a parent and then added, so the row layout becomes this FrameLayout's
        // single child and the lookups below search it.
        contentView = inflate(getContext(), R.layout.layout_mineitem, null);
        addView(contentView);

        leftText = findViewById(R.id.tv_left_text);
        rightArrow = findViewById(R.id.iv_right_arrow);
        versionTag = findViewById(R.id.view_version_tag);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left_text);
        leftMainText = findViewById(R.id.tv_left_text_main);
        rightText = findViewById(R.id.tv_right_text);
        rightArrow = findViewById(R.id.iv_right_arrow);
        checkBox = findViewById(R.id.cb_right_);
        switchButton = findViewById(R.id.sb_switch);
        rightMainText = findViewById(R.id.tv_right_main_text);
        bottomLine = findViewById(R.id.view_bottom_line);
        // INVISIBLE rather than GONE keeps the row height the same whether or not the line shows.
        bottomLine.setVisibility(bottomLineVisible ? View.VISIBLE : View.INVISIBLE);

        rightMainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Each branch sets only the views it cares about; any view not mentioned keeps the
        // visibility given in the inflated layout.
        if (type == 1) {//类型一：左侧一个文本（叫一左侧文本01，属性：值。字号，左侧文本颜色），右侧图一个
            leftIcon.setVisibility(GONE);
            leftText.setText(leftTextValue);
            leftText.setVisibility(VISIBLE);
            if (arrowRes != 0) {
                rightArrow.setImageResource(arrowRes);
            }
        } else if (type == 2) {//类型二：左侧图一个和一个文本（叫左侧文本02属性：ICON、值、字号、文本颜色），右侧是开关
            leftIcon.setImageResource(leftIconRes);
            leftText.setText(leftTextValue);
            leftMainText.setVisibility(INVISIBLE);
            rightText.setVisibility(INVISIBLE);
            rightArrow.setVisibility(INVISIBLE);
            switchButton.setVisibility(VISIBLE);

            leftIcon.setVisibility(VISIBLE);
            leftText.setVisibility(VISIBLE);
        } else if (type == 3) {//类型三：左侧主文本和右侧次文本（叫：左侧右侧文本、左侧右侧属性）（把左侧文本和右侧文本删掉）
            leftIcon.setVisibility(INVISIBLE);
            leftText.setVisibility(INVISIBLE);
            rightArrow.setVisibility(INVISIBLE);
            switchButton.setVisibility(INVISIBLE);

            leftMainText.setVisibility(VISIBLE);
            rightText.setVisibility(VISIBLE);

            leftMainText.setText(leftTextValue);
            rightText.setText(rightTextValue);
        } else if (type == 4) {//类型四：左侧主文本，右侧开关（叫：左侧主文本，左侧主文本属性：值、字号、颜色）（把右图和其他删掉）
            leftIcon.setVisibility(INVISIBLE);
            leftText.setVisibility(INVISIBLE);
            rightText.setVisibility(INVISIBLE);
            rightArrow.setVisibility(INVISIBLE);
            switchButton.setVisibility(VISIBLE);
            leftMainText.setVisibility(VISIBLE);

            leftMainText.setText(leftTextValue);
        } else if (type == 5) {//类型五：左侧主文本、右侧次文本、箭头（叫：左侧主文本，其属性；右侧次文本，其属性）（把左侧图和其他删掉
            leftIcon.setVisibility(INVISIBLE);
            leftText.setVisibility(INVISIBLE);

            rightText.setVisibility(VISIBLE);
            rightArrow.setVisibility(INVISIBLE);

            rightArrow.setVisibility(VISIBLE);
            leftMainText.setText(leftTextValue);
            rightText.setText(rightTextValue);
        } else if (type == 6) {
            leftIcon.setImageResource(leftIconRes);
            if (leftTextColor != 0) {
                leftText.setTextColor(leftTextColor);
            }
            leftText.setText(leftTextValue);
            leftMainText.setVisibility(INVISIBLE);
            rightText.setVisibility(INVISIBLE);
            rightArrow.setVisibility(INVISIBLE);
            checkBox.setVisibility(VISIBLE);

            leftIcon.setVisibility(VISIBLE);
            leftText.setVisibility(VISIBLE);
        } else if(type == 7) { //只有 主文本
            leftIcon.setImageResource(leftIconRes);
            if (leftTextColor != 0) {
                leftText.setTextColor(leftTextColor);
            }
            leftText.setText(leftTextValue);
            leftMainText.setVisibility(INVISIBLE);
            rightText.setVisibility(INVISIBLE);
            rightArrow.setVisibility(INVISIBLE);
            checkBox.setVisibility(INVISIBLE);

            leftIcon.setVisibility(GONE);
            leftText.setVisibility(VISIBLE);
            //| 类型八： 左侧主文本，左侧ICON（可有可无），右侧箭头
        }else if(type == 8){
            if (leftIconRes != 0) {
                leftIcon.setVisibility(View.VISIBLE);
                leftIcon.setImageResource(leftIconRes);
                // Custom icon size is applied only when both width and height are non-zero.
                if (iconWidth != 0 && iconHeight != 0) {
                    ViewGroup.LayoutParams layoutParams = leftIcon.getLayoutParams();
                    layoutParams.width = iconWidth;
                    layoutParams.height = iconHeight;
                    leftIcon.setLayoutParams(layoutParams);
                }
            }
            leftText.setText(leftTextValue);
            leftText.setVisibility(VISIBLE);
            if (arrowRes != 0) {
                rightArrow.setImageResource(arrowRes);
            }
        }
    }

    public void setBoxChecked(boolean isChecked){
        checkBox.setChecked(isChecked);
    }


    public void setChecked(boolean isChecked) {
        try {
            // Returns early when the state already matches, so no reflection or listener juggling
            // happens.
            if (isChecked == switchButton.isChecked()) {
                return;
            }
            //通过反射关闭事件广播，静默切换开关状态
            switchButton.setOnCheckedChangeListener(null);
            Class<?> switchButtonClass = switchButton.getClass();
            Field eventField = switchButtonClass.getDeclaredField("isEventBroadcast");
            eventField.setAccessible(true);
            eventField.set(switchButton, false);
            switchButton.setEnableEffect(false);
            switchButton.setChecked(isChecked);
            switchButton.setEnableEffect(true);
            switchButton.setOnCheckedChangeListener(this);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        contentView.setEnabled(enable);
        switchButton.setEnabled(enable);
    }

    /**
     * Writes to leftMainText, the label types 3, 4 and 5 use, not to leftText.
     */
    public void setLeftText(String txt) {
        leftMainText.setText(txt);
    }

    public void setOnCheckedChangeListener(OnSettingCheckedListener listener) {
        // Only types 2 and 4 show the switch, so any other type throws a RuntimeException here.
        if (type != 2 && type != 4) {
            throw new RuntimeException("type must be 3,but is " + type);
        }
        this.checkedListener = listener;
        switchButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void setOnClickListener(android.view.View.OnClickListener onClickListener) {
        // Clicks on the inner content come to this row's onClick, which calls the stored listener
        // with this row as the view.
        contentView.setOnClickListener(this);
        clickListener = onClickListener;
    }

    public void setRightImageViewDrawable(int resId){
        rightArrow.setImageResource(resId);
    }

    public void setRightText(String txt) {
        // Type 3 writes to rightMainText; every other type writes to rightText, the view
        // getRightText reads.
        if (type == 3) {
            rightMainText.setText(txt);
        } else {
            rightText.setText(txt);
        }
    }

    public interface OnSettingCheckedListener {
        void onItemCheckedChanged(SettingItemView view, boolean isChecked);
    }
}
