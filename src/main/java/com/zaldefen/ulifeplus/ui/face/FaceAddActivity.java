/*
 * Empty face-adding screen: it only supplies the activity_face_add layout to BaseActivity and
 * ignores both the launch intent and the saved state.
 */
package com.zaldefen.ulifeplus.ui.face;

import android.content.Intent;
import android.os.Bundle;

import app.ui.BaseActivity;

import com.zaldefen.ulifeplus.R;

public class FaceAddActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_add;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
