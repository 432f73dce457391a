/*
 * Shows a swipeable pager of pictures whose file paths arrive as an intent list, and titles the
 * screen with the current file's name. handleIntent stores the list and the start index, then
 * initData registers the page listener and calls showPictures, which builds or refreshes the
 * PicturePagerAdapter and jumps to that index. Later swipes update the title through
 * onPageSelected.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery.pic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zaldefen.ulifeplus.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import adapter.PicturePagerAdapter;
import app.ui.BaseActivity;

public class PicShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    private PicturePagerAdapter adapter;
    private ViewPager viewPager;
    private TextView titleView;

    private ArrayList<String> selectedList;
    private int selectedPosition;
    private int currentPosition = -1;

    @Override
    protected void handleIntent(Intent intent) {
        // Reads from getIntent() rather than the passed intent; a missing position extra defaults
        // to 0, and the list must be non-null with that position in range for showPictures.
        selectedPosition = getIntent().getIntExtra("EXTRA_SELECTED_POSITION", 0);
        selectedList = getIntent().getStringArrayListExtra("EXTRA_SELECTED_LIST");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        viewPager =  findViewById(R.id.id_viewpager);
        titleView =  findViewById(R.id.text_title);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Registered before showPictures so that page changes made from then on refresh the title.
        viewPager.addOnPageChangeListener(this);
        showPictures(selectedList, selectedPosition);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
            currentPosition = arg0;
            showFileName(selectedList.get(arg0));

    }


    /**
     * On later calls the existing adapter is reused with its data swapped, not replaced;
     * currentPosition must be a valid index into files.
     */
    public void showPictures(ArrayList<String> files, int currentPosition) {
        if (adapter == null) {
            adapter = new PicturePagerAdapter(PicShowActivity.this, files) {
            };
            viewPager.setAdapter(adapter);
        } else {
            adapter.setData(files);
            adapter.notifyDataSetChanged();
        }
        viewPager.setCurrentItem(currentPosition, false);
        // The title is set directly because ViewPager calls onPageSelected only when the page
        // actually changes, for example not when opening at index 0.
        this.currentPosition = currentPosition;
        showFileName(files.get(currentPosition));
    }


    public void showFileName(String url) {
        // Only the last path segment is shown, e.g. /sdcard/a/b.jpg becomes b.jpg.
        File file = new File(url);
        titleView.setText(file.getName());


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_show;
    }

}
