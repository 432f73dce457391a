/*
 * Binds FeedbackActivity's five view fields from the given root view and hooks the back image and
 * the submit button to onViewClicked, which tells them apart by view id. unbind clears every field
 * and both listeners, and it can run only once per binding.
 */
package com.zaldefen.ulifeplus.ui.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;

import butterknife.internal.Utils;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;
    /**
     * backView and submitView hold the two clickable views, so unbind can remove their listeners
     * without a new lookup.
     */
    private View backView;
    private View submitView;

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View view) {
        this.target = target;

        View view2;
        view2 = Utils.findRequiredView(view, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        target.backImg = Utils.castView(view2, R.id.back_img, "field 'backImg'", ImageView.class);
        backView = view2;
        // Clicks pass through DebouncingOnClickListener before they reach onViewClicked.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textTitle = Utils.findRequiredViewAsType(view, R.id.text_title, "field 'textTitle'", TextView.class);
        // The edit text and the counter are found and typed in one call; they get no listener
        // here.
        target.feedbackEditText = Utils.findRequiredViewAsType(view, R.id.feedback_editText, "field 'feedbackEditText'", EditText.class);
        // view2 is reused and now points at the submit button, while backView keeps the back
        // image.
        view2 = Utils.findRequiredView(view, R.id.feedback_submit, "field 'feedbackSubmit' and method 'onViewClicked'");
        target.feedbackSubmit = Utils.castView(view2, R.id.feedback_submit, "field 'feedbackSubmit'", Button.class);
        submitView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.feedbackLimit = Utils.findRequiredViewAsType(view, R.id.feedback_limit, "field 'feedbackLimit'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, and a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImg = null;
        target.textTitle = null;
        target.feedbackEditText = null;
        target.feedbackSubmit = null;
        target.feedbackLimit = null;

        // Listeners are cleared after the fields are nulled, through the saved views rather than
        // the target's fields.
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
