/*
 * Shows the confirmation screen reached after feedback is submitted. It sets the title text, binds
 * its views with ButterKnife in onCreate after the base setup, and sends a tap on the back image
 * to normal back navigation. It reads nothing from its launch intent.
 */
package com.zaldefen.ulifeplus.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;

import app.ui.BaseActivity;

public class FeedResultActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_result;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        textTitle.setText(getString(R.string.feedback_page_title));
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

     @OnClick(R.id.back_img)
    public void onViewClicked(View view) {
        // Checking the id limits the handler to the back image, even though it receives whichever
        // view was clicked.
        if (view.getId() == R.id.back_img) {
            this.onBackPressed();
        }
    }
}
