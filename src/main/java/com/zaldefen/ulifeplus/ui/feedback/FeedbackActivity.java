/*
 * Lets the user type feedback of up to 500 characters while a live counter shows the current
 * length. A TextWatcher added in initData keeps the counter in step with the field and trims input
 * past the limit. initData also seeds the counter for any text already in the field. Submitting
 * opens the result screen and clears the field, and through the same watcher this resets the
 * counter.
 */
package com.zaldefen.ulifeplus.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;

import app.ui.BaseActivity;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.feedback_editText)
    EditText feedbackEditText;
    @BindView(R.id.feedback_submit)
    Button feedbackSubmit;
    @BindView(R.id.feedback_limit)
    TextView feedbackLimit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        textTitle.setText(R.string.feedback_page_title);
        // This limit feeds both the watcher and the counter text, but the empty-case literal below
        // repeats it, so the two must change together.
        int maxNum = 500;
        addLimitWatcher(maxNum);
        if (TextUtils.isEmpty(feedbackEditText.getText().toString())) {
            feedbackLimit.setText("0/500");
        } else {
            String numText = feedbackEditText.getText().length() + "/" + maxNum;
            feedbackLimit.setText(numText);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick({R.id.back_img, R.id.feedback_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                this.onBackPressed();
                break;

            case R.id.feedback_submit:
                openActivity(FeedResultActivityCM.class);
                // Clearing the field fires afterTextChanged, so the counter drops back to 0/500.
                feedbackEditText.setText(null);
                break;
        }
    }

    private void addLimitWatcher(final int limitNumber) {
        TextWatcher textWatcher = new TextWatcher() {
            // Set in beforeTextChanged to the sequence the field passes in, and read in
            // afterTextChanged for the over-limit check.
            private CharSequence text;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                text = s;
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int numLength = s.length();
                feedbackLimit.setText(numLength + "/" + limitNumber);
                selectionStart = feedbackEditText.getSelectionStart();
                selectionEnd = feedbackEditText.getSelectionEnd();
                // Over the limit, the range from the character just before the cursor through the
                // selection end is deleted. The text is then set back into the field and the
                // cursor is moved to its earlier start.
                if (text.length() > limitNumber) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    feedbackEditText.setText(s);
                    feedbackEditText.setSelection(tempSelection);
                }
            }
        };
        feedbackEditText.addTextChangedListener(textWatcher);
    }

}
