/*
 * Renders the last guide page, whose button opens login and finishes the hosting guide. The
 * ButterKnife binding is made each time the view is created and released when it is destroyed.
 */
package com.zaldefen.ulifeplus.ui.splash.splashfragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.splash.GuideActivity;

public class SplashFragment2 extends Fragment {
    Unbinder unbinder;

    @BindView(R.id.btn_tologgin)
    Button btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment2_splash, null);
        unbinder = ButterKnife.bind(this, root);
        return root;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager may drop this view off-screen and create it again, and each creation binds
        // anew, so the old binding is released here.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_tologgin)
    public void onViewClicked() {
        // The cast throws ClassCastException if this page is hosted by anything but GuideActivity.
        Activity activity = (GuideActivity) getActivity();
        Intent intent = new Intent(getActivity(), LoginActivityCM.class);
        startActivity(intent);
        activity.finish();
    }
}
