/*
 * Renders the second guide page the same way. Its view is inflated without a parent, so the XML
 * root's layout parameters are dropped.
 */
package com.zaldefen.ulifeplus.ui.splash.splashfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zaldefen.ulifeplus.R;

public class SplashFragment1 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment1_splash, null);

    }
}
