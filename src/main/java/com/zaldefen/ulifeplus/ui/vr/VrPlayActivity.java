/*
 * Plays a live panoramic camera stream and hosts its controls. Raw stream bytes arrive in
 * onFrameData and go into an AvDecoder, whose decCallBack renders YUV420 frames into VrVideoView
 * and writes audio frames to an AudioTrackWrapper. handleIntent reads the extras set by start;
 * initData then builds the codec, sounds, pager and pop windows and picks portrait or full-screen
 * layout from the device type. The presenter runs streaming, talk, snapshot and recording, and
 * calls back through view methods such as onSnapshot, onRecordStart, startAudio and stopAudio. The
 * flags audioStarted, talkPaused, paused and destroyed are shared between decoder callbacks and
 * the lifecycle, and they decide whether audio may be written.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.goscam.weights.CustomPopWindow;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import codec.CacheMode;
import codec.FrameType;
import codec.RecordEventType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivity;
import com.zaldefen.ulifeplus.views.LSwitchButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.suke.widget.SwitchButton;

import audio.AudioTrackWrapper;
import adapter.PageViewAdapter;
import codec.AvDecoder;
import app.ui.BaseActivity;
import app.misc.AppUtils;
import app.misc.FileUtils;
import app.misc.SystemBarUtils;
import app.misc.ViewUtil;
import device.ConnListener;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as decoder and recorder callback, presenter view, click and touch listener
 * and connection listener, so all of these events land on the same fields.
 */
public class VrPlayActivity extends BaseActivity<VrPresenter> implements AvPlayerCodec.OnDecCallBack,
        AvPlayerCodec.OnRecCallBack, VrView, View.OnClickListener, View.OnTouchListener, ConnListener {

    /**
     * All three are built in initPopWindows; show_tv opens showPopWindow when mountMode is 0 and
     * sidePopWindow otherwise, while mode_tv opens modePopWindow.
     */
    private CustomPopWindow showPopWindow, sidePopWindow, modePopWindow;

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.vr_videoview)
    VrVideoView mVideoView;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.cursor_img)
    ImageView mCusorImg;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.nosignal_layout)
    FrameLayout mFlLoading;
    @BindView(R.id.top_layout)
    RelativeLayout mMidLayout;
    @BindView(R.id.tv_camera_status)
    TextView mTvCameraStatus;
    @BindView(R.id.talk_status_view)
    TalkSendStatusView mTalkStatusView;

    @BindView(R.id.record_tips)
    TextView mRecordTips;

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.record_tv)
    TextView mRecordTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.speak_tv)
    TextView mSpeakTv;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.rlDevSwitch)
    RelativeLayout mRlDevSwitch;
    @BindView(R.id.lsbFlash)
    LSwitchButton mLSwitchButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vr_play;
    }

    /**
     * The four mode icons live in showPopWindow's layout; all of them share this activity's
     * onTouch.
     */
    private ImageView modeOneImg;
    private ImageView modeTwoImg;
    private ImageView modeThreeImg;
    private ImageView modeFourImg;
    /**
     * hoistImg and sideImg come from modePopWindow and pick the mount mode; showOneImg and
     * showTwoImg come from sidePopWindow.
     */
    private ImageView hoistImg;
    private ImageView sideImg;
    private ImageView showOneImg;
    private ImageView showTwoImg;
    /**
     * Found in initPager: voice, cruise, mode and show on page one, playback and definition on
     * page two.
     */
    private TextView voiceTv;
    private TextView cruiseTv;
    private TextView modeTv;
    private TextView showTv;
    private TextView playbackTv;
    private TextView definitionTv;
    /**
     * Created by initCodec only when platDevOnline is true, so it stays null for an offline
     * device; onFrameData checks for that.
     */
    private AvDecoder codec;
    private String deviceName;
    private String deviceId;
    /**
     * 0 is the hoisted mount and 1 is the side mount; it decides which pop show_tv opens and which
     * selectedMode show_two picks.
     */
    private int mountMode;
    /**
     * Flips between 0 and 1 on each definition_tv click.
     */
    private int definition = 0;
    /**
     * -1 while no pop icon is pressed; onTouch sets it to a value from 0 to 6 for the length of a
     * press, and every renderFrame call receives it.
     */
    public int selectedMode = -1;
    /**
     * Either 5 or 6, set by show_one or show_two, and passed to setDisplaySize when full screen
     * starts.
     */
    private int displayMode = 5;
    /**
     * Set in onPause and cleared in onResume; while it is true, decCallBack drops audio frames.
     */
    private boolean paused = false;

    /**
     * Set by onRecordStart and cleared by onRecordStop; it is handed to presenter.switchRecord so
     * the presenter knows the current state.
     */
    private boolean recording;
    /**
     * Toggled by pressing cruise_tv and passed to every renderFrame call.
     */
    public boolean cruising = true;
    private boolean voiceOn = true;
    /**
     * Read from the intent; when it is false, the codec is never created and talk, snapshot and
     * record start return early.
     */
    private boolean platDevOnline;

    private List<View> pageViews = new ArrayList<>();
    private Configuration configuration;
    private PageViewAdapter pageAdapter;

    /**
     * 1, which is also the default when the extra is missing, selects portrait with hoisted mount;
     * any other value selects side mount and lets orientation choose full screen.
     */
    private int deviceType;

    /**
     * Guards startAudio and stopAudio against starting or stopping twice, and gates audio writes
     * in decCallBack.
     */
    private boolean audioStarted = false;
    /**
     * True while a talk in a mode other than 31 is active, so decoded audio is not played during
     * the talk.
     */
    private boolean talkPaused = false;
    /**
     * Set in onDestroy before the audio player is released, so later callbacks leave the player
     * alone.
     */
    private boolean destroyed = false;
    /**
     * Created only by initSounds, which runs only for an online device; the load calls return the
     * ids that the play calls use.
     */
    private SoundPool soundPool;
    private int camShotSoundId;
    private int recordSoundId;
    private int talkStartSoundId;
    private int talkEndSoundId;
    /**
     * Created in initData whatever the online state, so onClick and onDestroy can use it.
     */
    private AudioTrackWrapper audioPlayer = null;

    /**
     * Inflates the three pop layouts and keeps their icon views; bindTouchListeners depends on
     * these fields, so this must run first.
     */
    private void initPopWindows() {

        // init show pop
        View showView = getLayoutInflater().inflate(R.layout.show_pop, null);
        // Only the show pop is marked touchable through the builder; the other two use the
        // builder's defaults.
        showPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setTouchable(true).setView(showView).create();
        modeOneImg = showView.findViewById(R.id.mode_one);
        modeTwoImg = showView.findViewById(R.id.mode_two);
        modeThreeImg = showView.findViewById(R.id.mode_three);
        modeFourImg = showView.findViewById(R.id.mode_four);

        // init side pop
        View sideView = getLayoutInflater().inflate(R.layout.side_pop, null);
        sidePopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(sideView).create();
        showOneImg = sideView.findViewById(R.id.show_one);
        showTwoImg = sideView.findViewById(R.id.show_two);

        // init mode pop
        View modeView = getLayoutInflater().inflate(R.layout.mode_pop, null);
        modePopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(modeView).create();
        hoistImg = modeView.findViewById(R.id.hoist_img);
        sideImg = modeView.findViewById(R.id.side_img);

    }

    private void initSounds() {
        // Up to 10 sounds may play at once, on the music stream; each load returns an id that
        // later play calls pass back.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        camShotSoundId = soundPool.load(this, R.raw.cam_shot, 1);
        recordSoundId = soundPool.load(this, R.raw.record, 1);
        talkStartSoundId = soundPool.load(this, R.raw.fw, 1);
        talkEndSoundId = soundPool.load(this, R.raw.gj, 1);
    }

    /**
     * Builds the two control pages for the ViewPager and moves the cursor image as pages change;
     * it must run before bindTouchListeners, which uses cruiseTv.
     */
    private void initPager() {
        View viewOne = getLayoutInflater().inflate(R.layout.vr_page_one, null);
        View viewTwo = getLayoutInflater().inflate(R.layout.vr_page_two, null);
        pageViews.add(viewOne);
        pageViews.add(viewTwo);
        ButterKnife.bind(viewOne);
        ButterKnife.bind(viewTwo);

        voiceTv = viewOne.findViewById(R.id.voice_tv);
        cruiseTv = viewOne.findViewById(R.id.cruise_tv);
        modeTv = viewOne.findViewById(R.id.mode_tv);
        showTv = viewOne.findViewById(R.id.show_tv);
        playbackTv = viewTwo.findViewById(R.id.playback_tv);
        definitionTv = viewTwo.findViewById(R.id.definition_tv);

        // cruiseTv gets no click listener here, because its touch listener in bindTouchListeners
        // handles it.
        voiceTv.setOnClickListener(this);
        modeTv.setOnClickListener(this);
        showTv.setOnClickListener(this);
        playbackTv.setOnClickListener(this);
        definitionTv.setOnClickListener(this);

        pageAdapter = new PageViewAdapter(pageViews);
        mViewpager.setAdapter(pageAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the first slider image, and any other page shows the second.
                if (position == 0) {
                    mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_1_normal);
                } else {
                    mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_2_normal);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Resets both mount icons first, then updates modeTv's top drawable and padding for the chosen
     * mode; for a value other than 0 or 1 only the reset runs.
     */
    private void setMountMode(int n) {
        hoistImg.setImageResource(R.drawable.icon_install_down);
        sideImg.setImageResource(R.drawable.icon_install_side);
        switch (n) {
            case 0:
                hoistImg.setImageResource(R.drawable.icon_install_down);
                modeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_install_down, 0, 0);
                modeTv.setCompoundDrawablePadding(AppUtils.dp2px(this, 9));
                break;

            case 1:
                sideImg.setImageResource(R.drawable.icon_install_side);
                modeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_install_side, 0, 0);
                modeTv.setCompoundDrawablePadding(AppUtils.dp2px(this, 5));
                break;
        }
    }

    /**
     * Resets all six display icons to their default images, then highlights the one for n; n of 0,
     * which initData uses, hits default and leaves everything reset with showTv unchanged. For
     * example, n of 3 highlights modeThreeImg and gives showTv the double-screen icon with 11dp
     * padding.
     */
    private void setDisplayMode(int n) {

        modeOneImg.setImageResource(R.drawable.icon_display_selected1);
        modeTwoImg.setImageResource(R.drawable.icon_cylinder_normal);
        modeThreeImg.setImageResource(R.drawable.icon_double_screens_normal);
        modeFourImg.setImageResource(R.drawable.icon_four_screens_normal);

        showOneImg.setImageResource(R.drawable.icon_display_selected1);
        showTwoImg.setImageResource(R.drawable.icon_sector_normal);

        switch (n) {
            case 1:
                // Mode 1 also highlights showOneImg in the side pop, so both pops show the same
                // choice.
                modeOneImg.setImageResource(R.drawable.icon_display_selected);

                showOneImg.setImageResource(R.drawable.icon_display_selected);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_display_selected, 0, 0);
                showTv.setCompoundDrawablePadding(AppUtils.dp2px(this, 5));
                break;
            case 2:
                modeTwoImg.setImageResource(R.drawable.icon_cylinder_selected);

                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cylinder_selected, 0, 0);
                showTv.setCompoundDrawablePadding(AppUtils.dp2px(this, 5));
                break;

            case 3:
                modeThreeImg.setImageResource(R.drawable.icon_double_screens_selected);

                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_double_screens_selected, 0, 0);
                showTv.setCompoundDrawablePadding(AppUtils.dp2px(this, 11));
                break;
            case 4:
                modeFourImg.setImageResource(R.drawable.icon_four_screens_selected);

                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_four_screens_selected, 0, 0);
                showTv.setCompoundDrawablePadding(AppUtils.dp2px(this, 11));
                break;
            case 5:
                showTwoImg.setImageResource(R.drawable.icon_sector_selected);

                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_sector_selected, 0, 0);
                showTv.setCompoundDrawablePadding(AppUtils.dp2px(this, 11));
                break;
            default:
                break;
        }

    }

    /**
     * 0 restores the title, toolbar and bottom controls and leaves system full screen; any other
     * value hides them and always passes 1 to the video view.
     */
    private void setFullScreen(int n) {

        if (n == 0) {
            mMidLayout.setVisibility(View.VISIBLE);
            mToolBar.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
            mVideoView.setScreenMode(n);
            SystemBarUtils.setFullScreen(false, this);
        } else {
            mMidLayout.setVisibility(View.GONE);
            mToolBar.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            mVideoView.setScreenMode(1);
            sidePopWindow.dissmiss();
            // Recomputes the render size from the current displayMode and the screen width, which
            // changes with orientation.
            mVideoView.setDisplaySize(displayMode, ViewUtil.getScreenWidth(this));
            SystemBarUtils.setFullScreen(true, this);
        }
    }

    private void setSoundEnabled(boolean z) {
        if (z) {
            presenter.openSound();
        } else {
            presenter.closeSound();
        }
    }

    /**
     * Plays the start or end tone, then starts or stops talk through the presenter. If startTalk
     * returns true, the countdown shows at once; otherwise a loading state shows until
     * onTalkStateChanged starts the countdown.
     */
    private void setTalking(boolean z) {
        if (z) {
            soundPool.play(talkStartSoundId, 1F, 1F, 0, 0, 1F);
            if (presenter.startTalk()) {
                mTalkStatusView.startCountdown();
            } else {
                mTalkStatusView.showLoading();
            }
            // In any talk mode other than 31, the device audio is muted locally through
            // talkPaused; mode 31 instead reopens sound through the presenter when the talk ends.
            if (presenter.getTalkMode() != 31) {
                talkPaused = true;
            }
        } else {
            soundPool.play(talkEndSoundId, 1F, 1F, 0, 0, 1F);
            mTalkStatusView.hide();
            presenter.stopTalk();
            if (presenter.getTalkMode() == 31) {
                setSoundEnabled(true);
            } else {
                talkPaused = false;
            }
        }
    }

    /**
     * Starts VrPlayActivityCM with the extras that handleIntent reads back; the keys must stay the
     * same in both places.
     */
    public static void start(Context context, String deviceId, String deviceName, int type, boolean platDevOnline) {
        Intent intent = new Intent(context, VrPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("type", type);
        intent.putExtra("isPlatDevOnline", platDevOnline);
        context.startActivity(intent);
    }

    /**
     * Needs initPager and initPopWindows to have run first, because it uses cruiseTv and the pop
     * icons; initData calls them in that order.
     */
    private void bindTouchListeners() {
        cruiseTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Renders an empty YUV420 buffer of width times height times 3/2 bytes
                        // (1920 by 1080 gives 3,110,400) with the last flag true, so the view
                        // reacts to selectedMode and cruising without fresh picture data. Width
                        // and height come from the last decoded frame.
                        ByteBuffer buffer = ByteBuffer
                                .allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                        mVideoView.renderFrame(buffer, VrVideoView.frameWidth,
                                VrVideoView.frameHeight, selectedMode, cruising, true);
                        // The state is flipped after the render, so the press renders with the old
                        // cruising value.
                        if (cruising) {
                            cruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cruise_off, 0, 0);
                            cruising = false;
                        } else {
                            cruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cruise_on, 0, 0);
                            cruising = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Releasing resets selectedMode to -1 and renders again, so the change
                        // only lasts while the finger is down.
                        selectedMode = -1;
                        ByteBuffer buffer2 = ByteBuffer
                                .allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                        mVideoView.renderFrame(buffer2, VrVideoView.frameWidth,
                                VrVideoView.frameHeight, selectedMode, cruising, true);
                        break;
                }
                // Returning true consumes the whole gesture, so no click event follows.
                return true;
            }
        });

        mSpeakTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // For an offline device, presses are still consumed but do nothing.
                        if (!platDevOnline) {
                            return true;
                        }
                        setTalking(true);
                        mSpeakTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_mic_pressed, 0, 0);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (!platDevOnline) {
                            return true;
                        }
                        // Releasing or cancelling restores the normal mic icon and ends the talk.
                        mSpeakTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_mic_noraml, 0, 0);
                        setTalking(false);

                        voiceOn = false;

                        if (voiceOn) {
                            presenter.closeSound();
                            voiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_sound_off, 0, 0);
                        } else {
                            presenter.openSound();
                            voiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_sound_on, 0, 0);
                        }

                        break;
                }
                return true;
            }
        });
        // Every pop icon sends its touches to this activity's onTouch, which uses the view id to
        // pick the mode.
        modeOneImg.setOnTouchListener(this);
        modeTwoImg.setOnTouchListener(this);
        modeThreeImg.setOnTouchListener(this);
        modeFourImg.setOnTouchListener(this);
        hoistImg.setOnTouchListener(this);
        sideImg.setOnTouchListener(this);
        showOneImg.setOnTouchListener(this);
        showTwoImg.setOnTouchListener(this);
    }

    @Override
    public void onFrameData(byte[] data) {
        if (codec != null) {
            codec.decodeFrame(data, data.length, 1);
        }
    }

    /**
     * 初始化解码器参数
     */
    public void initCodec() {
        // The frame type, cache mode and both callbacks are set before start, so the first decoded
        // frames already reach decCallBack as YUV420.
        codec = new AvDecoder();
        codec.init();
        codec.setFrameType(FrameType.YUV420);
        codec.setCacheMode(CacheMode.StreamCache, 10, 1024 * 100);
        codec.setOnDecCallBack(this);
        codec.setOnRecCallBack(this);
        codec.start(100);
    }

    /**
     * start audio play
     */
    @Override
    public void startAudio() {
        // Starts playback once only, and never after onDestroy has released the player.
        if (!audioStarted && !destroyed) {
            audioPlayer.start();
            audioStarted = true;
        }
    }

    @Override
    public void onTalkStateChanged(boolean z) {

        if (z) {
            if (presenter != null) {
                if (presenter.streamState == 51) {
                    if (mTalkStatusView != null) {
                        mTalkStatusView.startCountdown();
                    }
                }
            }
        }
    }

    @Override
    public void onSnapshot(String snapshotPath) {
        // The codec writes the current frame to snapshotPath, FileUtils then saves that file as an
        // image, and a toast shows the path.
        if (!platDevOnline) {
            return;
        }
        soundPool.play(camShotSoundId, 1F, 1F, 0, 0, 1F);
        codec.takeSnapshot(snapshotPath);
        FileUtils.saveImage(this, snapshotPath);
        showToast(getString(R.string.save_pic_path) + snapshotPath);
    }

    @Override
    public void onRecordStart(String recordPath) {
        // The record tip blinks from alpha 1.0 to 0.1 over 1500 ms, reversing forever because -1
        // means infinite repeats, so a full fade-out and fade-in takes 3000 ms.
        if (!platDevOnline) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.1f);
        animation.setDuration(1500);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.REVERSE);
        mRecordTips.startAnimation(animation);
        mRecordTips.setVisibility(View.VISIBLE);
        soundPool.play(recordSoundId, 1F, 1F, 0, 0, 1F);
        codec.startRecord(recordPath, 101);
        recording = true;
        mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_video_pressed, 0, 0);

    }

    @Override
    public void recCallBack(RecordEventType recordEventType, long l, long l2) {

    }

    @Override
    public void decCallBack(FrameType frameType, byte[] uRGBbuf, int buffLen, int inWidth, int inHeight,
            int timeStamp, int type, int order, int pts, String userData) {

        if (FrameType.AUDIO == frameType) {
            if (audioStarted && !talkPaused && !destroyed && !paused) {
                audioPlayer.write(uRGBbuf, uRGBbuf.length);
            }
        } else if (FrameType.YUV420 == frameType) {
            VrVideoView.frameWidth = inWidth;
            VrVideoView.frameHeight = inHeight;
            ByteBuffer yuvBuffer = ByteBuffer.wrap(uRGBbuf);
            handler.post(new Runnable() {

                @Override
                public void run() {
                    mFlLoading.setVisibility(View.GONE);
                    mRlDevSwitch.setVisibility(View.GONE);

                }
            });
            mVideoView.renderFrame(yuvBuffer, inWidth, inHeight, selectedMode, cruising, false);
        }
    }

    @Override
    public void onRecordStop(String recordPath) {
        mRecordTips.clearAnimation();
        mRecordTips.setVisibility(View.GONE);
        codec.stopRecord();
        soundPool.play(recordSoundId, 1F, 1F, 0, 0, 1F);
        showToast(getString(R.string.save_video_path) + recordPath);
        recording = false;
        mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_video_normal, 0, 0);
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceName = intent.getStringExtra("deviceName");
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        deviceType = intent.getIntExtra("type", 1);
        platDevOnline = intent.getBooleanExtra("isPlatDevOnline", false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Captured once; onBackPressed reads its orientation rather than asking again.
        configuration = getResources().getConfiguration();
        audioPlayer = new AudioTrackWrapper();
        textTitle.setText(deviceName);
        mRightImg.setVisibility(View.GONE);
        if (platDevOnline) {
            // The codec must exist before startPlay and openStream, because stream data reaches
            // onFrameData, which only decodes when codec is set.
            initCodec();
            presenter.startPlay();
            initSounds();
            presenter.openStream(11);
        } else {
            // The presenter hears the device's connection from attach on, so it takes that
            // connection here too; the connection does not connect while the platform lists the
            // device offline.
            presenter.startPlay();
            showToast(getString(R.string.dev_off_line));
        }

        initPager();
        initPopWindows();
        // Type 1 is locked to portrait with correct mode 0 and display size -1, and starts in
        // hoisted mount.
        if (deviceType == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoView.setCorrectMode(0);
            mVideoView.setDisplaySize(-1, ViewUtil.getScreenWidth(this));

            mountMode = 0;
            setDisplayMode(0);
            setMountMode(0);
        } else {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setFullScreen(1);
            } else {
                setFullScreen(0);
            }
            // Size mode 5 matches displayMode's starting value of 5.
            mVideoView.setDisplaySize(5, ViewUtil.getScreenWidth(this));
            mountMode = 1;
            // setDisplayMode(0) only resets the icons, so no display mode starts highlighted.
            setDisplayMode(0);
            setMountMode(1);
        }

        bindTouchListeners();
        mLSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Only switching on calls switchDevice(1); switching off does nothing here.
                if (isChecked) {
                    presenter.switchDevice(1);
                }
            }
        });
    }

    @Override
    public void onDeviceStatus(boolean platOnlineStatus, boolean isStopPlat) {
        mRlDevSwitch.setVisibility((isStopPlat) ? View.GONE : View.VISIBLE);
        if (!platOnlineStatus) {
            mLSwitchButton.setVisibility(View.GONE);
        }
        mLSwitchButton.setChecked(isStopPlat);

    }

    @Override
    public void onBackPressed() {
        // In landscape, it forces portrait and then allows the full sensor again, so it leaves
        // full screen without locking rotation; in portrait it closes the activity, and any other
        // orientation does nothing.
        int orientation = configuration.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voice_tv:
                // Trace from the start state, where voiceOn is true: the player starts,
                // updateSound gets true, voiceOn becomes false, and then sound is opened and the
                // sound-on icon shows. The next click stops the player and reverses each step.
                if (voiceOn && !destroyed) {
                    audioPlayer.start();
                } else if (!voiceOn && !destroyed) {
                    audioPlayer.stop();
                }
                presenter.updateSound(voiceOn);
                voiceOn = !voiceOn;
                if (voiceOn) {
                    presenter.closeSound();
                    voiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_sound_off, 0, 0);
                } else {
                    presenter.openSound();
                    voiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_sound_on, 0, 0);
                }

                break;
            case R.id.show_tv:
                // The negative y offset lifts the pop above its anchor. For example, a 60 px
                // showTv, a 200 px pop and 10 dp at density 3 (30 px) give an offset of -290.
                if (mountMode == 0) {
                    showPopWindow.showAsDropDown(showTv, 0,
                            -showTv.getHeight() - showPopWindow.getHeight() - AppUtils.dp2px(this, 10));
                } else {
                    sidePopWindow.showAsDropDown(showTv, 0, -showTv.getHeight() - sidePopWindow.getHeight());
                }
                break;

            case R.id.mode_tv:
                modePopWindow.showAsDropDown(modeTv, 0,
                        -modeTv.getHeight() - modePopWindow.getHeight() - AppUtils.dp2px(this, 10));
                break;

            case R.id.playback_tv:
                // Opens the playback date list for the presenter's device id.
                BackPlayDatesActivity.launch(this, presenter.deviceId);
                break;
            case R.id.definition_tv:
                if (definition == 0) {
                    definition = 1;
                } else {
                    definition = 0;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(0);
        } else {
            setFullScreen(1);
        }
    }

    @Override
    protected void onDestroy() {
        if (platDevOnline) {
            UserInfo loginInfo = UlifeplusApp.instance.userInfo;
            // The snapshot has to come before stop and release, which end the codec. The
            // path uses "zaldefen" as the user name when no user is logged in.
            codec.takeSnapshot(
                    FileUtils.getRecordDir((loginInfo == null ? "zaldefen" : loginInfo.userName), deviceId));
            codec.stop();
            codec.release();
        }

        if (audioPlayer != null) {
            audioPlayer.pause();
            destroyed = true;
            audioPlayer.release();
        }

        if (mVideoView != null) {
            mVideoView.release();
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        presenter.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // An active recording is handed to switchRecord with its current state, as the record
        // button does. paused then blocks audio writes in decCallBack.
        super.onPause();
        if (recording) {
            presenter.switchRecord(recording);
        }
        mVideoView.pause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
        paused = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        switch (id) {
            case R.id.mode_one:
                setDisplayMode(1);
                selectedMode = 0;
                break;
            case R.id.mode_two:
                setDisplayMode(2);
                selectedMode = 1;
                break;
            case R.id.mode_three:
                setDisplayMode(3);
                selectedMode = 3;
                break;
            case R.id.mode_four:
                setDisplayMode(4);
                selectedMode = 4;
                break;
            case R.id.hoist_img:
                setMountMode(0);
                mountMode = 0;
                break;
            case R.id.side_img:
                setMountMode(1);
                mountMode = 1;
                break;
            case R.id.show_one:
                displayMode = 5;
                setDisplayMode(1);
                selectedMode = 5;
                break;
            case R.id.show_two:
                displayMode = 6;
                setDisplayMode(5);
                if (mountMode == 1) {
                    selectedMode = 6;
                } else {
                    selectedMode = 2;
                }
                break;
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                ByteBuffer buffer = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                mVideoView.renderFrame(buffer, VrVideoView.frameWidth,
                        VrVideoView.frameHeight, selectedMode, cruising, true);
                break;
            case MotionEvent.ACTION_UP:
                selectedMode = -1;
                ByteBuffer buffer2 = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                mVideoView.renderFrame(buffer2, VrVideoView.frameWidth,
                        VrVideoView.frameHeight, selectedMode, cruising, true);
                break;
        }
        return true;
    }

    /**
     * ButterKnife binds these clicks; the photo and record results come back through onSnapshot,
     * onRecordStart and onRecordStop.
     */
    @OnClick({ R.id.phone_tv, R.id.record_tv })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone_tv:
                presenter.takePhoto();
                break;

            case R.id.record_tv:
                presenter.switchRecord(recording);
                break;
        }
    }

    public void rightClick(View view) {
        // Opens the device settings screen for deviceId.
        DevSettingActivity.openCmSettings(this, deviceId);
    }

    @Override
    public void onDevResult(String uid, DevResult result) {
    }

    /**
     * stop audio play
     */
    @Override
    public void stopAudio() {
        // Only stops a started player that has not been destroyed, and clears audioStarted so
        // startAudio can start it again.
        if (audioStarted && !destroyed) {
            audioStarted = false;
            audioPlayer.stop();
        }
    }
}
