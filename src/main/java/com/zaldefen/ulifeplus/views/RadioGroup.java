/*
 * Keeps one RadioButton checked among buttons nested anywhere below this layout. trackButtons
 * walks the tree when the layout is inflated and when each direct child is added; it gives id-less
 * buttons a generated id and hooks them to childListener. checkedId holds the single checked id.
 * Unchecking goes through setCheckedStateForView, which raises protectFromCheckedChange so the
 * callback that follows is ignored. setCheckedId then notifies the outside listener.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Radio group whose buttons may sit at any depth inside it, not only as direct children. Checking
 * one button unchecks the one checked before, and the listener hears of each new checked id.
 */
public class RadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }

    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks, and changes made by this class under protection, are ignored, so only a
            // check from elsewhere moves the selection.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            if (checkedId != View.NO_ID) {
                setCheckedStateForView(checkedId, false);
            }
            setCheckedId(buttonView.getId());
        }
    };

    public RadioGroup(Context context) {
        super(context);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        trackButtons(this);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        trackButtons(child);
    }

    private void trackButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // A generated id lets findViewById reach the button later, when it must be unchecked.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            if (button.isChecked()) {
                // If several buttons are checked at inflation, each later one unchecks the
                // earlier, so the last checked in tree order wins. No listener is told during this
                // walk.
                if (checkedId != View.NO_ID && checkedId != button.getId()) {
                    setCheckedStateForView(checkedId, false);
                }
                checkedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                trackButtons(group.getChildAt(i));
            }
        }
    }

    public void check(int id) {
        // check(NO_ID) clears the selection and still notifies the listener with NO_ID. Checking
        // the id already checked does nothing.
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        if (checkedId != View.NO_ID) {
            setCheckedStateForView(checkedId, false);
        }
        if (id != View.NO_ID) {
            // The new button is checked under protection, so childListener stays silent and
            // setCheckedId below notifies exactly once.
            setCheckedStateForView(id, true);
        }
        setCheckedId(id);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    private void setCheckedId(int id) {
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree, which is how nested buttons are found. An id
        // that is not a CompoundButton is skipped.
        View view = findViewById(viewId);
        if (view instanceof CompoundButton) {
            protectFromCheckedChange = true;
            ((CompoundButton) view).setChecked(checked);
            protectFromCheckedChange = false;
        }
    }
}
