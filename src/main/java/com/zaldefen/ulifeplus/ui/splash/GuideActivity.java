/*
 * Shows a three-page onboarding pager and records that the guide has been seen. onCreate binds the
 * views and immediately writes "IS_FIRST_DOWNLOAD_APP" as false. SplashPresenter.handleBsAddress
 * reads that flag, so later launches go to auto-login instead of here. The three page fragments
 * then fill the shared list, and the adapter reads that same list. Each page selection runs
 * updatePoints, which widens one of three indicator images.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.splash.splashfragments.SplashFragment0;
import com.zaldefen.ulifeplus.ui.splash.splashfragments.SplashFragment1;
import com.zaldefen.ulifeplus.ui.splash.splashfragments.SplashFragment2;

import app.misc.Prefs;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class GuideActivity extends FragmentActivity {
    @BindView(R.id.guide_vp)
    ViewPager vp;

    @BindView(R.id.guide_point1)
    ImageView p1;
    @BindView(R.id.guide_point2)
    ImageView p2;
    @BindView(R.id.guide_point3)
    ImageView p3;

    /**
     * Page order is the order of this list; the inner adapter reads it directly for both count and
     * items.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private SplashFragment0 fragment0 = new SplashFragment0();
    private SplashFragment1 fragment1 = new SplashFragment1();
    private SplashFragment2 fragment2 = new SplashFragment2();

    private GuidePagerAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        // Written on entry rather than when the guide is finished, so leaving this screen early
        // still skips the guide next launch.
        Prefs.putBoolean("IS_FIRST_DOWNLOAD_APP", false);

        // Filled before setAdapter because the pager asks getCount as soon as the adapter is
        // attached.
        fragments.add(fragment0);
        fragments.add(fragment1);
        fragments.add(fragment2);

        adapter = new GuidePagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // onPageSelected fires on changes, not for the page shown at start, so updatePoints(0)
        // first runs only when the user swipes back to page 0.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                Logger.debug("ContentValues", "onPageSelected: position ===========> " + position);
                updatePoints(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Gives the selected page's image the long drawable and the other two the short one; position
     * 1 yields p1 short, p2 long, p3 short. Positions outside 0 to 2 leave all three unchanged.
     */
    private void updatePoints(int position) {
        switch (position) {
            case 0:
                p1.setImageResource(R.drawable.splash_longpoint);
                p2.setImageResource(R.drawable.splash_point);
                p3.setImageResource(R.drawable.splash_point);
                break;
            case 1:
                p2.setImageResource(R.drawable.splash_longpoint);
                p1.setImageResource(R.drawable.splash_point);
                p3.setImageResource(R.drawable.splash_point);
                break;
            case 2:
                p3.setImageResource(R.drawable.splash_longpoint);
                p1.setImageResource(R.drawable.splash_point);
                p2.setImageResource(R.drawable.splash_point);
                break;
        }
    }

    @OnClick(R.id.guide_vp)
    public void onViewClicked() {
    }

    /**
     * Inner, not static, so it can read the activity's fragments list. getItem hands back the
     * pre-created instances rather than new ones.
     */
    public class GuidePagerAdapter extends FragmentPagerAdapter {

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            Logger.debug("lm1119", "getCount: fragments.size()========> " + fragments.size());
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }
}
