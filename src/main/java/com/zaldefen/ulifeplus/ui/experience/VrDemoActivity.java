/*
 * Plays a demo H.264 clip on a VrVideoView and lets the user change its view mode and cruise state
 * with touch controls. initData reads the type set by launch and sets up the decoder, pages and
 * popups. It then plays the clip from the download directory, fetching it there first if it is
 * absent; playVideoFile opens it in the AvDecoder and enables the controls. decCallBack wraps each
 * YUV420 frame and renders it with the current selectedMode and cruising values, while onTouch
 * changes those values and adds a render on press and on release.
 */
package com.zaldefen.ulifeplus.ui.experience;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.goscam.weights.CustomPopWindow;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import codec.FrameType;
import codec.RecordEventType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import adapter.PageViewAdapter;
import app.misc.AppUtils;
import app.misc.FileUtils;
import app.misc.PermissionHelper;
import app.misc.ViewUtil;
import app.ui.BaseActivity;
import codec.AvDecoder;

public class VrDemoActivity extends BaseActivity implements AvPlayerCodec.OnDecCallBack,
        AvPlayerCodec.OnRecCallBack, View.OnClickListener, View.OnTouchListener {

    /**
     * System property naming a server (http://host:port) that serves the demo clips in place of
     * the demo server (a server on this machine in runs and tests).
     */
    public static final String DEMO_BASE_URL_PROPERTY = "app.demoBaseUrl";

    @BindView(R.id.video_view)
    VrVideoView mVideoView;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.cusor_img)
    ImageView mCusorImg;
    @BindView(R.id.record_tv)
    android.widget.TextView mRecordTv;
    @BindView(R.id.speak_tv)
    TextView mSpeakTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.video_layout)
    FrameLayout mVideoLayout;
    /**
     * Opened by onClick when displayMode is 0; its layout holds the four mode images.
     */
    private CustomPopWindow modePopWindow;
    /**
     * Opened by onClick when displayMode is not 0; its layout holds showOneImg and showTwoImg.
     */
    private CustomPopWindow sidePopWindow;
    /**
     * Mode value passed to renderFrame with every decoded frame; it starts at -1, onTouch sets it
     * from the touched control, and each release sets it back to -1.
     */
    public int selectedMode = -1;
    /**
     * Passed to every renderFrame call; starts true and flips on each press of cruiseTv.
     */
    public boolean cruising = true;
    private ImageView modeOneImg;
    private ImageView modeTwoImg;
    private ImageView modeThreeImg;
    private ImageView modeFourImg;
    private ImageView hoistImg;
    private ImageView sideImg;
    private ImageView showOneImg;
    private ImageView showTwoImg;

    private TextView voiceTv;
    private TextView cruiseTv;
    private TextView modeTv;
    private TextView showTv;
    private TextView playbackTv;
    private TextView definitionTv;
    private List<View> pageViews = new ArrayList<>();
    private PageViewAdapter pageAdapter;
    /**
     * Created in initPlayer and used until onDestroy; playVideoFile and its delayed snapshot task
     * both need it.
     */
    private AvDecoder player;
    @BindView(R.id.text_title)
    TextView textTitle;


    /**
     * Chooses the clip, title, starting display mode and snapshot name in initData and
     * playVideoFile.
     */
    private int type;
    /**
     * Either 0 or 1; decides which popup show_tv opens and which value show_two sends, and is set
     * by initData and by the hoist and side images.
     */
    private int displayMode;

    /**
     * Inflates the popup layouts and keeps their image views for bindTouchListeners and the icon
     * updaters; the window built from mode_pop is not stored in a field, only hoistImg and sideImg
     * from its layout are.
     */
    private void initPopWindows() {
        View modeView = this.getLayoutInflater().inflate(R.layout.show_pop, null);
        modePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setTouchable(true)
                .setView(modeView)
                .create();


        modeOneImg = modeView.findViewById(R.id.mode_one);
        modeTwoImg = modeView.findViewById(R.id.mode_two);
        modeThreeImg = modeView.findViewById(R.id.mode_three);
        modeFourImg = modeView.findViewById(R.id.mode_four);

        View sideView = this.getLayoutInflater().inflate(R.layout.side_pop, null);
        sidePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(sideView).create();
        showOneImg = sideView.findViewById(R.id.show_one);
        showTwoImg = sideView.findViewById(R.id.show_two);


        View mView = this.getLayoutInflater().inflate(R.layout.mode_pop, null);
        new CustomPopWindow.PopupWindowBuilder(this)
                .setView(mView)
                .create();
        hoistImg = mView.findViewById(R.id.hoist_img);
        sideImg = mView.findViewById(R.id.side_img);

    }

    /**
     * Builds the two ViewPager pages, collects their labels and registers this activity as their
     * click listener.
     */
    private void initPages() {
        View vrPageOne = this.getLayoutInflater().inflate(R.layout.vr_page_one, null);
        View vrpageTwo = this.getLayoutInflater().inflate(R.layout.vr_page_two, null);

        pageViews.add(vrPageOne);
        pageViews.add(vrpageTwo);

        ButterKnife.bind(vrPageOne);
        ButterKnife.bind(vrpageTwo);

        voiceTv = vrPageOne.findViewById(R.id.voice_tv);
        cruiseTv = vrPageOne.findViewById(R.id.cruise_tv);
        modeTv = vrPageOne.findViewById(R.id.mode_tv);
        showTv = vrPageOne.findViewById(R.id.show_tv);
        playbackTv = vrpageTwo.findViewById(R.id.playback_tv);
        definitionTv = vrpageTwo.findViewById(R.id.definition_tv);
        voiceTv.setOnClickListener(this);
        modeTv.setOnClickListener(this);
        showTv.setOnClickListener(this);
        playbackTv.setOnClickListener(this);
        definitionTv.setOnClickListener(this);


        pageAdapter = new PageViewAdapter(pageViews);
        mViewpager.setAdapter(pageAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // There are only two pages: position 0 shows the first cursor image, and any other
                // position shows the second.
                if (position == 0) {
                    mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_1_normal);

                } else {
                    mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_2_normal);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // These stay disabled until playVideoFile runs, which never happens if the download fails.
        cruiseTv.setEnabled(false);
        showTv.setEnabled(false);

    }


    /**
     * Sends the cruise label and every popup image to onTouch; initPages and initPopWindows must
     * have run first, or these fields are still null.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindTouchListeners() {

        cruiseTv.setOnTouchListener(this);
        modeOneImg.setOnTouchListener(this);
        modeTwoImg.setOnTouchListener(this);
        modeThreeImg.setOnTouchListener(this);
        modeFourImg.setOnTouchListener(this);
        hoistImg.setOnTouchListener(this);
        sideImg.setOnTouchListener(this);
        showOneImg.setOnTouchListener(this);
        showTwoImg.setOnTouchListener(this);
    }

    /**
     * Creates and starts the decoder and registers this activity for decoded frames; playVideoFile
     * opens files on it, so this must run before downloadAndPlay.
     */
    public void initPlayer() {
        player = new AvDecoder();
        player.init();
        player.setOnDecCallBack(this);
        player.start(0);
    }


    @Override
    public void recCallBack(RecordEventType recordEventType, long durSeconds, long totalSize) {

    }

    @Override
    public void decCallBack(FrameType frameType, byte[] mFrameBuffer, int channel, int width, int height, int framerate, int year, int month, int day, String frameHexStr) {
        // Only YUV420 frames are drawn; the frame size goes into VrVideoView's static fields so
        // onTouch can size its blank buffers, and wrap shares the byte array rather than copying
        // it.
        if (FrameType.YUV420 == frameType) {

            VrVideoView.frameWidth = width;
            VrVideoView.frameHeight = height;


            ByteBuffer buffer = ByteBuffer.wrap(mFrameBuffer);

            mVideoView.renderFrame(buffer, width, height, selectedMode, cruising, false);


        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vrdemo;
    }

    @Override
    protected void handleIntent(Intent intent) {
        type = intent.getIntExtra("type", 1);// 1: VR-360, otherwise VR-180
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        PermissionHelper.requestStoragePermission(this);
        // Order matters: the player must exist before downloadAndPlay opens a file, which happens
        // right here when the file is already cached. initPages and initPopWindows must also fill
        // the views that the icon updaters and bindTouchListeners use.
        initPlayer();
        initPages();

        initPopWindows();
        mVideoView.setCorrectMode(1);
        String url = "";

        // Type 1 starts in displayMode 0 with the hoist install icon; any other type starts in
        // displayMode 1 with the side icon. Both start with display icon 1.
        if (type == 1) {
            mVideoView.setDisplaySize(-1, ViewUtil.getScreenWidth(this));
            displayMode = 0;
            textTitle.setText("VR-360");
            url = demoUrl("http://203.0.113.10:5302/H264/kk_stream_chn0_5.h264");
            downloadAndPlay(url, "360.h264");
            updateDisplayIcons(1);
            updateInstallIcons(0);

        } else {
            mVideoView.setDisplaySize(5, ViewUtil.getScreenWidth(this));
            displayMode = 1;
            textTitle.setText("VR-180");
            url = demoUrl("http://203.0.113.10:5302/H264/stream_chn0_1.h264");
            downloadAndPlay(url, "180.h264");
            updateDisplayIcons(1);
            updateInstallIcons(1);

        }

        bindTouchListeners();

    }

    /**
     * Resets every mode and show image to its unselected drawable, then marks the one for
     * selectedMode and puts its drawable on showTv. Values 1 to 4 match the four mode images and 5
     * matches the second show image; 1 also marks the first show image, and any other value leaves
     * only the reset. The parameter hides the field of the same name and does not change it.
     */
    private void updateDisplayIcons(int selectedMode) {

        modeOneImg.setImageResource(R.drawable.icon_display_selected1);
        modeTwoImg.setImageResource(R.drawable.icon_cylinder_normal);
        modeThreeImg.setImageResource(R.drawable.icon_double_screens_normal);
        modeFourImg.setImageResource(R.drawable.icon_four_screens_normal);

        showOneImg.setImageResource(R.drawable.icon_display_selected1);
        showTwoImg.setImageResource(R.drawable.icon_sector_normal);


        switch (selectedMode) {
            case 1:
                modeOneImg.setImageResource(R.drawable.icon_display_selected);
                showOneImg.setImageResource(R.drawable.icon_display_selected);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_display_selected, 0, 0);
                showTv.setCompoundDrawablePadding(AppUtils.dpToPx(this, 5.0F));
                break;
            case 2:
                modeTwoImg.setImageResource(R.drawable.icon_cylinder_selected);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cylinder_selected, 0, 0);
                showTv.setCompoundDrawablePadding(AppUtils.dpToPx(this, 5.0F));
                break;
            case 3:
                modeThreeImg.setImageResource(R.drawable.icon_double_screens_selected);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_double_screens_selected, 0, 0);
                showTv.setCompoundDrawablePadding(AppUtils.dpToPx(this, 11.0F));
                break;
            case 4:
                modeFourImg.setImageResource(R.drawable.icon_four_screens_selected);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_four_screens_selected, 0, 0);
                showTv.setCompoundDrawablePadding(AppUtils.dpToPx(this, 11.0F));
                break;
            case 5:
                showTwoImg.setImageResource(R.drawable.icon_sector_selected);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_sector_selected, 0, 0);
                showTv.setCompoundDrawablePadding(AppUtils.dpToPx(this, 11.0F));
                break;
            default:
                break;
        }

    }


    /**
     * Resets both install images, then puts the hoist drawable with 9 dp padding on modeTv for 0,
     * or the side drawable with 5 dp padding for 1; any other value leaves modeTv unchanged.
     */
    private void updateInstallIcons(int selectedMode) {

        hoistImg.setImageResource(R.drawable.icon_install_down);
        sideImg.setImageResource(R.drawable.icon_install_side);

        switch (selectedMode) {
            case 0:
                hoistImg.setImageResource(R.drawable.icon_install_down);
                modeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_install_down, 0, 0);
                modeTv.setCompoundDrawablePadding(AppUtils.dpToPx(this, 9.0F));
                break;
            case 1:
                sideImg.setImageResource(R.drawable.icon_install_side);
                modeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_install_side, 0, 0);
                modeTv.setCompoundDrawablePadding(AppUtils.dpToPx(this, 5.0F));
                break;
            default:
                break;
        }

    }


    @Override
    public void onClick(View v) {
        // Only show_tv opens anything; clicks from the other registered labels match no case.
        switch (v.getId()) {
            case R.id.show_tv:
                // The negative y offset moves the window from below the anchor to above it, by the
                // anchor's height plus the window's height, with an extra 10 dp gap for the mode
                // window.
                if (displayMode == 0) {
                    modePopWindow.showAsDropDown(showTv, 0, -(showTv.getHeight() + modePopWindow.getHeight() + AppUtils.dpToPx(this, 10.0F)));
                } else {
                    sidePopWindow.showAsDropDown(showTv, 0, -(showTv.getHeight() + sidePopWindow.getHeight()));

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.stop();
        player.release();
        AvPlayerCodec.setOnEncCallBack(null);
        player.closeFile();
        mVideoView.release();
        if (pageViews != null) {

            pageViews.clear();
            pageViews = null;
        }
        // Cancels the snapshot task that playVideoFile posts if its one-second delay has not yet
        // passed, because it would call takeSnapshot on the released player.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    /**
     * Runs for every event of a touch on the bound views, not only for presses. The first switch
     * maps the view to a display icon and a renderer value: mode_three gives icon 3 and value 3,
     * show_one gives icon 1 and value 5, and show_two gives 6 in displayMode 1 or 2 otherwise. The
     * hoist and side images change displayMode instead. scaleEnabled is cleared on every touch and
     * set again only for show_two.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        VrVideoView.scaleEnabled = false;
        switch (v.getId()) {
            case R.id.mode_one:
                updateDisplayIcons(1);
                selectedMode = 0;
                break;
            case R.id.mode_two:
                updateDisplayIcons(2);
                selectedMode = 1;
                break;
            case R.id.mode_three:
                updateDisplayIcons(3);
                selectedMode = 3;
                break;
            case R.id.mode_four:
                updateDisplayIcons(4);
                selectedMode = 4;
                break;
            case R.id.hoist_img:
                updateInstallIcons(0);
                displayMode = 0;
                break;
            case R.id.side_img:
                updateInstallIcons(1);
                displayMode = 1;
                break;
            case R.id.show_one:
                updateDisplayIcons(1);
                selectedMode = 5;
                break;
            case R.id.show_two:
                VrVideoView.scaleEnabled = true;
                updateDisplayIcons(5);

                if (displayMode == 1) {
                    selectedMode = 6;
                } else {
                    selectedMode = 2;

                }


                break;
            case R.id.cruise_tv:
                handleCruiseTouch(event);
                break;
        }

        // A press sends the chosen value at once through an extra render with a blank frame-sized
        // YUV420 buffer and the last flag true; a release sets selectedMode to -1 and sends that
        // the same way. For a 1280x720 frame the buffer is 1280*720*3/2 = 1,382,400 bytes.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ByteBuffer bt = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                mVideoView.renderFrame(bt, VrVideoView.frameWidth, VrVideoView.frameHeight, selectedMode, cruising, true);
                break;
            case MotionEvent.ACTION_UP:
                selectedMode = -1;
                bt = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                mVideoView.renderFrame(bt, VrVideoView.frameWidth, VrVideoView.frameHeight, selectedMode, cruising, true);

                break;
        }
        // Returning true consumes the event, so the view keeps getting the MOVE and UP events of
        // the same gesture.
        return true;
    }


    /**
     * A press renders with the current cruising value and only then flips it and cruiseTv's icon,
     * so the new value reaches the renderer with the next frame or the release render. onTouch's
     * own action switch also runs for the same event afterwards.
     */
    private void handleCruiseTouch(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ByteBuffer bt = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                mVideoView.renderFrame(bt, VrVideoView.frameWidth, VrVideoView.frameHeight, selectedMode, cruising, true);
                if (cruising) {
                    cruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cruise_off, 0, 0);
                    cruising = false;
                } else {
                    cruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cruise_on, 0, 0);
                    cruising = true;

                }
                break;
            case MotionEvent.ACTION_UP:
                selectedMode = -1;
                bt = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                mVideoView.renderFrame(bt, VrVideoView.frameWidth, VrVideoView.frameHeight, selectedMode, cruising, true);

                break;
        }
    }

    /**
     * The demo server's URL, or the same path on the server that the DEMO_BASE_URL_PROPERTY
     * setting names.
     */
    private static String demoUrl(String url) {
        String setting = System.getProperty(DEMO_BASE_URL_PROPERTY);
        if (setting == null || setting.isEmpty()) {
            return url;
        }
        // Keeps the path from /H264/ onward and puts the setting in front: a setting S turns the
        // 180 clip into S followed by /H264/stream_chn0_1.h264. The url must contain /H264/, or
        // indexOf returns -1 and substring throws.
        return setting + url.substring(url.indexOf("/H264/"));
    }

    /**
     * A file already in the download directory of the phone's shared storage
     * (/storage/emulated/0/download/ on a phone) is played at once; otherwise it is fetched there
     * under the same name.
     */
    private void downloadAndPlay(String url, String fileName) {
        final String downloadDir = FileUtils.getStorageRoot() + "/download/";
        File file = new File(downloadDir + fileName);
        // A cached file is played with no loading indicator and no network request.
        if (file.exists()) {
            playVideoFile(downloadDir + fileName);
        } else {
            showLoading();
            // FileCallback writes the response into downloadDir under fileName, which is the path
            // checked above, so the next launch finds it there.
            OkGo.<File>get(url).tag(this)//
                    .execute(new FileCallback(downloadDir, fileName) {

                        @Override
                        public void onStart(Request<File, ? extends Request> request) {
                        }

                        @Override
                        public void onSuccess(Response<File> response) {
                            // cancelAll stops every request OkGo still holds, not only those with
                            // this tag, before the finished file is opened.
                            OkGo.getInstance().cancelAll();
                            playVideoFile(downloadDir + fileName);
                            hideLoading2();
                        }

                        @Override
                        public void onError(Response<File> response) {
                            // On failure nothing is played, and cruiseTv and showTv stay disabled.
                            hideLoading2();
                            showToast(R.string.download_err);
                        }

                        @Override
                        public void downloadProgress(Progress progress) {
                        }
                    });
        }
    }


    public void playVideoFile(String fileName) {
        // Opens the clip on the decoder, then enables the two controls and shows the video view;
        // handler comes from the base activity.
        player.openFile(fileName, true, 110);
        cruiseTv.setEnabled(true);
        showTv.setEnabled(true);
        mVideoView.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UserInfo userInfo = UlifeplusApp.instance.userInfo;
                // Without a signed-in user a fixed id names the path. The snapshot is written only
                // when the file is missing, so each user and type gets one snapshot.
                String userId = userInfo == null ? "examplevendor" : userInfo.userName;
                String path = FileUtils.buildCachePath(userId, type == 1 ? "v360" : "v180");
                if (!new File(path).exists()) {
                    player.takeSnapshot(path);
                }
            }
        }, 1000);

    }


    public static void launch(Context context, int type) {
        // Starts the VrDemoActivityCM subclass, not this class, with the type extra that
        // handleIntent reads back.
        Intent intent = new Intent(context, VrDemoActivityCM.class);

        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
