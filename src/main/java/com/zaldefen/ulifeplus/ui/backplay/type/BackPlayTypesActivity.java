/*
 * Shows a two-choice screen for one recorded day. The day arrives as an EXTRA_FILE_DAY string in
 * yyyyMMdd form and is reformatted as the title. A tap on the photo or video row opens
 * BackPlayFileListActivity for that day. initData reads the fileDay that handleIntent stored.
 */
package com.zaldefen.ulifeplus.ui.backplay.type;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.misc.DateUtils;
import app.ui.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.backplay.file.BackPlayFileListActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BackPlayTypesActivity extends BaseActivity<BackPlayTypesPresenter> {


    @BindView(R.id.photo_rl)
    RelativeLayout photoRl;
    @BindView(R.id.video_rl)
    RelativeLayout videoRl;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_text)
    TextView rightText;


    /**
     * Day key in yyyyMMdd form. It is passed unchanged to the file list.
     */
    private String fileDay;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_types;
    }

    @Override
    protected void handleIntent(Intent intent) {
        fileDay=intent.getStringExtra("EXTRA_FILE_DAY");
    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        // Parses with yyyyMMdd and formats with yyyy/MM/dd, so the title keeps the same digits and
        // only gains separators.
        Date date= DateUtils.parseDate(fileDay,new SimpleDateFormat("yyyyMMdd"));
        String dateStr= DateUtils.formatDate(date,new SimpleDateFormat("yyyy/MM/dd"));
        textTitle.setText(dateStr);
        // The shared title bar's right-side icon and text are hidden on this screen.
        rightImg.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
    }

    @OnClick({R.id.photo_rl,R.id.video_rl})
    public void onClick(View v){
        // The photo row opens the list with type 1 and the video row with type 0.
        switch (v.getId()) {

            case R.id.photo_rl: {
                openFileList(1,fileDay);
            }break;
            case R.id.video_rl: {
                openFileList(0,fileDay);
            }break;
        }
    }


    public void openFileList(int ptjType,String fileDay){
        // The device id comes from the presenter, not from this activity's intent.
        BackPlayFileListActivity.start(ptjType,fileDay,presenter.deviceId,this);
    }

}
