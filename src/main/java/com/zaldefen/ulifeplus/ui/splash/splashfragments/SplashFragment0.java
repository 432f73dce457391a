/*
 * Renders the first guide page. It inflates with a null parent, so the layout root's own layout
 * parameters are not applied inside the pager.
 */
package com.zaldefen.ulifeplus.ui.splash.splashfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zaldefen.ulifeplus.R;

public class SplashFragment0 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment0_splash, null);

    }
}
