/*
 * Live-view screen for one camera device. It looks the device up by the presenter's id and ties a
 * SingleVideoPlayView to it. From there it drives capture, recording, quality switching,
 * listening, talk (press-and-hold or click toggle), pan-tilt moves, and the sound-light alarm and
 * lullaby toggles. The player reports back through one event callback whose ids route to
 * handleDevResult, setControlsEnabled, updateDeviceCapabilities, updateVideoQualityView,
 * sendDeviceCommand and togglePlayControls. setControlsEnabled is the central gate: it enables
 * buttons from the device's capability set when connected, and disables them and ends talk when
 * not. On each resume the network type is checked, and for types other than 1 and -1 a per-device
 * Prefs flag can hold playback behind a confirmation dialog.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetSoundLightAlarmManualResult;
import com.obravia.platform.device.result.GetTempResult;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.views.DirectionControlView;
import com.zaldefen.ulifeplus.views.ForceVisibleImageView;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.icare.echo.EchoCancel;

import app.audio.HeadsetReceiver;
import app.audio.TalkManager;
import app.device.model.TempInfo;
import device.DeviceManager;
import app.misc.AppUtils;
import app.misc.FileUtils;
import app.misc.NetworkStateUtils;
import app.misc.Prefs;
import app.misc.ToastUtils;
import app.ui.BaseActivity;

/**
 * Acts as its own touch listener only for the half-duplex talk button, and as the direction
 * listener for the on-screen pad; both feed the talk and pan-tilt paths below.
 */
public class PlayActivity extends BaseActivity<PlayPresenter> implements PlayView, Runnable,
        DirectionControlView.DirectionListener, View.OnTouchListener {
    @BindView(R.id.textTitle)
    TextView mTextTitle;
    @BindView(R.id.tv_dev_status)
    TextView mTvDevStatus;
    @BindView(R.id.ibtn_ptz_chg)
    ImageButton mIbtnPtzChg;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.vp_multi_play)
    SingleVideoPlayView mSingleVideoPlayView;
    @BindView(R.id.rl_play_ctrl_atc)
    RelativeLayout mRlPlayCtrlAtc;
    @BindView(R.id.ibtn_sound_light)
    ImageButton mIbtnSoundLight;
    @BindView(R.id.ibtn_record)
    ImageButton mIbtnRecord;
    @BindView(R.id.ibtn_audio)
    ImageButton mIbtnAudio;
    @BindView(R.id.ibtn_talk)
    ImageButton mIbtnTalk;
    @BindView(R.id.tv_video_quality)
    TextView mTvVideoQuality;
    @BindView(R.id.rl_video_quality)
    RelativeLayout mRlVideoQuality;
    @BindView(R.id.fl_content)
    FrameLayout mRlContent;
    @BindView(R.id.tv_temp)
    TextView mTvTemp;
    @BindView(R.id.ibtn_temp)
    ImageButton mIbtnTemp;
    @BindView(R.id.rl_temp)
    RelativeLayout mRlTemp;
    @BindView(R.id.iv_soothingMusic)
    ForceVisibleImageView mIvSoothingMusic;
    @BindView(R.id.rl_play_ctrl_ptz)
    RelativeLayout mRlPlayCtrlPtz;

    @BindView(R.id.ibtn_capture)
    ImageButton mIbtnCapture;
    @BindView(R.id.talk_status_view)
    TalkSendStatusView mTalkStatusView;
    @BindView(R.id.directionControlView)
    DirectionControlView mDirectionControlView;
    @BindView(R.id.ll_play_ctrl_bottom)
    LinearLayout mRlPlayCtrlBottom;

    /**
     * Set from DeviceManager in handleIntent; when it is null, initData returns early and
     * setControlsEnabled finishes the activity.
     */
    protected Device device;                        //设备实体
    /**
     * True only when the device both supports full duplex and has it switched on; it selects click
     * toggling or press-and-hold in setupTalkButton and talk type 10 or 11 in setupVideoPlayer.
     */
    protected boolean fullDuplex = false;                                    //是否使用全双工对讲
    /**
     * Created in initData and released in onDestroy; it plays the short cues for capture,
     * recording and talk start/stop using the ids loaded alongside it.
     */
    protected SoundPool soundPool;
    protected int captureSoundId;
    protected int recordSoundId, talkStartSoundId, talkStopSoundId;
    protected HeadsetReceiver headsetReceiver;
    /**
     * Built once on first need and reused on later network changes; back and outside touches
     * cannot close it, only its confirm button.
     */
    protected Dialog cellularDialog;
    /**
     * Hold the most recently posted talk task, so a later click or release can cancel it with
     * removeCallbacks before it runs.
     */
    Runnable talkClickRunnable, talkTouchRunnable;
    /**
     * Zero means the full-duplex talk button has not been clicked yet; after that it holds the
     * time of the latest click in milliseconds.
     */
    long lastTalkClickTime = 0L;

    @Override
    protected int getLayoutId() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Keeps the display on while this window is shown, so live video does not let the screen
        // sleep.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_play;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Without a device, none of the views, sounds or receivers below are set up.
        if (device == null) {
            return;
        }
        mTextTitle.setText(device.deviceName);
        mRlPlayCtrlAtc.setVisibility(View.VISIBLE);
        mRlPlayCtrlPtz.setVisibility(View.GONE);
        mDirectionControlView.setOnDirectionListener(this);
        // Controls start disabled; the player's connection event (id 10) turns them on later.
        setControlsEnabled(false);
        // Allows up to ten overlapping streams on the music stream; each load returns the id that
        // the play calls use later.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        captureSoundId = soundPool.load(this, R.raw.cam_shot, 1);
        recordSoundId = soundPool.load(this, R.raw.record, 1);
        talkStartSoundId = soundPool.load(this, R.raw.fw, 1);
        talkStopSoundId = soundPool.load(this, R.raw.gj, 1);
        // Receives Bluetooth headset connection changes, wired headset plugs and
        // audio-becoming-noisy broadcasts; onDestroy unregisters it.
        headsetReceiver = new HeadsetReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(headsetReceiver, intentFilter);
        //对讲按钮
        setupTalkButton();
        //初始化视频播放
        setupVideoPlayer();
    }

    @Override
    protected void handleIntent(Intent intent) {
        //1.对讲判断
        Device cloneDev = DeviceManager.getInstance().getDevice(presenter.deviceId);
        // An unknown id ends the activity. Otherwise the talk engine is configured for this
        // device's duplex mode and firmware version before the device is stored here and on the
        // presenter.
        if (cloneDev != null) {
            fullDuplex = cloneDev.isSupportFullDuplex() && cloneDev.isOpenFullDuplex();
            // Stored statically on TalkManager, so the mode outlives this instance until
            // TalkManager.release in onDestroy.
            TalkManager.isFullDuplex = fullDuplex;
            TalkManager.setup(fullDuplex, cloneDev.deviceSfwVer);
            EchoCancel.d(UlifeplusApp.instance);

            device = cloneDev;
            presenter.device = cloneDev;
            // For a split multi-channel device, the sub-device matching the presenter's channel is
            // kept as well.
            if (cloneDev.isMultiSplit) {
                presenter.subDevice = cloneDev.findSubDeviceByChannel(presenter.channel);
            }

        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The offline label shows when the device is missing or not online on the platform;
        // showStatus then decides whether streaming starts.
        boolean isPlatDevOnline = device != null && device.isPlatDevOnline();
        mTvDevStatus.setVisibility(isPlatDevOnline ? View.INVISIBLE : View.VISIBLE);
        showStatus(NetworkStateUtils.getNetworkType(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mSingleVideoPlayView) {
            // Leaving the screen stops video and talk; talk is stopped as a user action, so the
            // stop cue can play.
            mSingleVideoPlayView.onPause();
            mSingleVideoPlayView.stopVideo();
            setTalkState(false, true);
            // Any record status other than 41 is handed to handleRecord, and status 40 makes it
            // stop and save the clip.
            if (mSingleVideoPlayView.getRecordStatus() != 41) {
                handleRecord(mSingleVideoPlayView.getRecordStatus());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disabling here also posts a silent talk stop through setTalkState.
        setControlsEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != soundPool) {
            soundPool.release();
        }
        if (null != mSingleVideoPlayView) {
            mSingleVideoPlayView.release();
        }
        // Pairs with the registerReceiver call in initData.
        if (null != headsetReceiver) {
            unregisterReceiver(headsetReceiver);
        }
        // Releases the static TalkManager state that handleIntent and setupTalkButton set up.
        TalkManager.release(this);
    }

    @Override
    public void showStatus(int netType) {
        boolean isPlatDevOnline = device != null && device.isPlatDevOnline();
        // Controls are disabled for an offline device, but streaming below is still attempted; the
        // player's connection event can re-enable them.
        if (!isPlatDevOnline) {
            setControlsEnabled(false);
        }
        // Network types 1 and -1 close any open notice dialog and stream at once; every other type
        // goes through the per-device Prefs check below.
        if (1 == netType || -1 == netType) {
            if (cellularDialog != null && cellularDialog.isShowing()) {
                cellularDialog.dismiss();
            }
            if (null != mSingleVideoPlayView) {
                //开始拉流
                mSingleVideoPlayView.setOpenLiveStream(true);
                mSingleVideoPlayView.startVideo();
            }

        } else {
            // The key carries the device id, so the setting is per device; the default false means
            // streaming starts without asking.
            boolean warnOnCellular = Prefs.getBoolean("SP_CELLULAR_DATA" + presenter.deviceId, false);
            if (warnOnCellular) {
                if (cellularDialog == null) {
                    cellularDialog = new Dialog(this, R.style.loading_dialog);
                    cellularDialog.setContentView(R.layout.dialog_not_wifi_notice);
                    cellularDialog.setCanceledOnTouchOutside(false);
                    cellularDialog.setCancelable(false);
                    cellularDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (cellularDialog != null) {
                                cellularDialog.dismiss();
                            }
                            //开始拉流
                            mSingleVideoPlayView.setOpenLiveStream(true);
                            mSingleVideoPlayView.startVideo();
                        }
                    });
                }
                // While the dialog is up, video, talk, recording and controls are shut down; only
                // its confirm button restarts the stream.
                cellularDialog.show();
                if (null != mSingleVideoPlayView) {
                    mSingleVideoPlayView.onPause();
                    mSingleVideoPlayView.stopVideo();
                    // fromUser is false here, so this automatic stop plays no cue.
                    setTalkState(false, false);
                    if (mSingleVideoPlayView.getRecordStatus() != 41) {
                        handleRecord(mSingleVideoPlayView.getRecordStatus());
                    }
                    setControlsEnabled(false);
                }
            } else {
                //开始拉流
                if (null != mSingleVideoPlayView) {
                    mSingleVideoPlayView.setOpenLiveStream(true);
                    mSingleVideoPlayView.startVideo();
                }
            }
        }
    }

    @OnClick({R.id.back_img, R.id.ibtn_ptz_chg, R.id.ibtn_capture,
            R.id.ibtn_record, R.id.rl_video_quality, R.id.ibtn_audio,
            R.id.ibtn_sound_light, R.id.iv_soothingMusic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.ibtn_capture:               //截图
                // The snapshot path is built from the user name and device UID and handed to the
                // player. It is then announced in a toast and passed to the media scanner.
                String picPath = FileUtils.getCapturePath(UserInfo.getUserName(), device.deviceUid);
                mSingleVideoPlayView.playRecordFile(picPath);
                soundPool.play(captureSoundId, 1.0F, 1.0F, 0, 0, 1.0F);              //播放音效
                showToast(getString(R.string.save_pic_path) + picPath);
                FileUtils.scanFile(this, picPath);
                break;
            case R.id.ibtn_record:              //录像
                // Acts as a toggle: status 40 stops and saves the current clip, and any other
                // status starts a new one.
                handleRecord(mSingleVideoPlayView.getRecordStatus());
                break;
            case R.id.rl_video_quality:         //清晰度
                if (40 == mSingleVideoPlayView.getRecordStatus()) {      //录像时不能切换清晰度
                    showToast(R.string.record_no_video_quality);
                    return;
                }
                // A missing tag reads as -1, which counts as not HD, so the first tap selects HD
                // (0). Each later tap flips the value; for example, tag 0 sends quality 1 and
                // shows the SD text.
                int quality = mRlVideoQuality.getTag(R.id.TAG_QUALITY) == null ? -1
                        : (Integer) mRlVideoQuality.getTag(R.id.TAG_QUALITY);
                boolean switchToHd = quality != 0; //0 高清

                mSingleVideoPlayView.setStreamQuality(switchToHd ? 0 : 1);
                mTvVideoQuality.setText(switchToHd ? R.string.video_quality_hd : R.string.video_quality_sd);
                mRlVideoQuality.setTag(R.id.TAG_QUALITY, switchToHd ? 0 : 1);
                break;
            case R.id.ibtn_ptz_chg:
                // Swaps which panel is shown, the pan-tilt pad or the action buttons; each is made
                // INVISIBLE rather than GONE, so the layout keeps its space.
                boolean chg = mRlPlayCtrlPtz.getVisibility() != View.VISIBLE;
                mRlPlayCtrlPtz.setVisibility(chg ? View.VISIBLE : View.INVISIBLE);
                mRlPlayCtrlAtc.setVisibility(chg ? View.INVISIBLE : View.VISIBLE);
                break;
            case R.id.ibtn_audio:               //听筒
                // Audio status 31 turns listening on; any other status turns it off, and the icon
                // follows.
                if (31 == mSingleVideoPlayView.getAudioStatus()) {
                    mSingleVideoPlayView.startAudio();
                    mIbtnAudio.setImageResource(R.drawable.slt_play_audio_on);
                } else {
                    mSingleVideoPlayView.stopAudio();
                    mIbtnAudio.setImageResource(R.drawable.slt_play_audio_off);
                }
                break;
            case R.id.ibtn_sound_light:                           //声光警报
                //改变状态
                if (mIbtnSoundLight.isSelected()) {
                    mSingleVideoPlayView.getDevice().getConnection().stopDevRing(0);
                } else {
                    mSingleVideoPlayView.getDevice().getConnection().startDevRing(0, 0);
                }
                // The flip runs after the command is sent, so the selected state matches what was
                // just sent: selected means the ring was started.
                mIbtnSoundLight.setSelected(!mIbtnSoundLight.isSelected());
                break;
            case R.id.iv_soothingMusic:         //安抚音乐
                //改变状态
                if (mIvSoothingMusic.isSelected()) {
                    mSingleVideoPlayView.getDevice().getConnection().stopDevRing(0);
                } else {
                    mSingleVideoPlayView.getDevice().getConnection().startDevRing(0, 0);
                }
                mIvSoothingMusic.setSelected(!mIvSoothingMusic.isSelected());
                // After the lullaby is switched off, the five-second hide of the bottom bar
                // restarts; run() keeps this icon visible only while it is selected.
                if (!mIvSoothingMusic.isSelected()) {
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 5000);
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:            //按下
                // Talk starts 100 ms after the press, so a touch released sooner is cancelled by
                // removeCallbacks on release and never opens the talk channel.
                handler.postDelayed(talkTouchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        setTalkState(true, true);
                    }
                }, 100);
                break;
            case MotionEvent.ACTION_UP:            //抬起
                handler.removeCallbacks(talkTouchRunnable);
                // A talk status of 53 is left alone on release; otherwise talk is stopped and, if
                // the audio status is 31, listening is switched back on.
                if (53 != mSingleVideoPlayView.getTalkStatus()) {
                    setTalkState(false, true);
                    if (31 == mSingleVideoPlayView.getAudioStatus()) {
                        mSingleVideoPlayView.startAudio();
                        mIbtnAudio.setImageResource(R.drawable.slt_play_audio_on);
                    }
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }

    @Override
    public void onDirection(int direction) {
        // Directions 0 to 3 pass through to sendDeviceCommand unchanged; any other value sends
        // nothing.
        switch (direction) {
            case 0:
                sendDeviceCommand(0);
                break;
            case 1:
                sendDeviceCommand(1);
                break;
            case 2:
                sendDeviceCommand(2);
                break;
            case 3:
                sendDeviceCommand(3);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches to the full-screen player and portrait back to the toolbar layout;
        // setFullScreen's flag is true for portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {   //横屏
            setFullScreen(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {   //竖屏
            setFullScreen(true);
        }
    }


    /**
     * Posted on the shared handler five seconds after the controls are shown; it hides the bottom
     * bar and keeps the lullaby icon only while it is selected.
     */
    @Override
    public void run() {
        mRlPlayCtrlBottom.setVisibility(View.INVISIBLE);
        mIvSoothingMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Initialises TalkManager with the firmware version from presenter.device, so that must be set
     * first. Full duplex then gets a click listener and half duplex a press-and-hold touch
     * listener.
     */
    protected void setupTalkButton() {
        TalkManager.init(UlifeplusApp.instance, presenter.device.deviceSfwVer);
        if (fullDuplex) {    //全双工对讲
            mIbtnTalk.setImageResource(R.drawable.slt_play_talk_full_on);
            mIbtnTalk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are debounced. The first click schedules a talk change 200 ms later.
                    // A later click more than 200 ms after the previous one schedules another,
                    // while one within 200 ms cancels the pending task. Example: clicks at 0 and
                    // 150 ms run nothing; clicks at 0 and 500 ms run two changes.
                    if (lastTalkClickTime == 0) {
                        lastTalkClickTime = System.currentTimeMillis();
                        handler.postDelayed(talkClickRunnable = new Runnable() {                           //改变对讲状态
                            @Override
                            public void run() {
                                boolean status = 53 == mSingleVideoPlayView.getTalkStatus();
                                setTalkState(status, true);
                            }
                        }, 200);

                    } else {
                        long curTimeMim = System.currentTimeMillis();
                        if (curTimeMim - lastTalkClickTime > 200) {
                            handler.postDelayed(talkClickRunnable = new Runnable() {                           //改变对讲状态
                                @Override
                                public void run() {
                                    boolean status = 53 == mSingleVideoPlayView.getTalkStatus();
                                    setTalkState(status, true);
                                }
                            }, 200);
                        } else {
                            handler.removeCallbacks(talkClickRunnable);
                        }
                        lastTalkClickTime = System.currentTimeMillis();
                    }
                }
            });
        } else {
            mIbtnTalk.setImageResource(R.drawable.slt_play_talk);
            mIbtnTalk.setOnTouchListener(this);
            // In half duplex, a status-view status of 100 calls the same user stop that releasing
            // the button does.
            mTalkStatusView.setOnTalkStatusListener(new TalkSendStatusView.OnTalkStatusListener() {
                @Override
                public void onStatusChanged(int status, int arg) {
                    if (100 == status) {
                        setTalkState(false, true);
                    }
                }
            });
        }
    }

    /**
     * Needs device, fullDuplex and presenter.channel set beforehand; it binds the player to that
     * channel and device, then routes player events by id.
     */
    protected void setupVideoPlayer() {
        mSingleVideoPlayView.setChannel(presenter.channel);
        mSingleVideoPlayView.setDevice(device, 100);
        int talkType = fullDuplex ? 10 : 11;                          //10:全双工；11:半双工
        mSingleVideoPlayView.setTalkType(talkType);
        mSingleVideoPlayView.setScreenType(11);   //屏幕类型
        mSingleVideoPlayView.setViewStatus(4);
        //事件回调
        mSingleVideoPlayView.setSingleVideoEventBack(new SingleVideoPlayView.EventCallback() {
            @Override
            public void onEvent(int id, Object... objects) {
                // Id 13 toggles the controls, 11 carries a DevResult, 15 a stream quality, 14 a
                // DevCap, 12 a direction and 10 a connected flag; objects[0] must hold the
                // matching type for each id.
                switch (id) {
                    case 13:                    //工具栏
                        togglePlayControls();
                        break;
                    case 11:                    //设备返回结果
                        DevResult result = (DevResult) objects[0];
                        handleDevResult(result);
                        break;
                    case 15:
                        int streamQuality = (Integer) objects[0];
                        updateVideoQualityView(streamQuality);
                        break;
                    case 14:                   //设备能力集
                        DevCap devCap = (DevCap) objects[0];
                        updateDeviceCapabilities(devCap);
                        break;
                    case 12:
                        int curDir = (Integer) objects[0];
                        sendDeviceCommand(curDir);
                        break;
                    case 10:
                        // The player's connection state switches the whole control set on or off.
                        boolean isConnect = (boolean) objects[0];
                        setControlsEnabled(isConnect);
                        break;
                }
            }
        });
    }

    /**
     * 处理录制操作
     */
    protected void handleRecord(int status) {
        // The recording time and path are read before stopRecord. A clip with zero time is deleted
        // instead of being announced, cued and scanned.
        if (40 == status) {              //录制中
            mIbtnRecord.setImageResource(R.drawable.icon_video);
            boolean exitVideo = mSingleVideoPlayView.getRecordTime() > 0;
            String videoPath = mSingleVideoPlayView.getPreRecordPath();
            mSingleVideoPlayView.stopRecord();
            if (exitVideo) {                 //文件存在
                showToast(getString(R.string.save_video_path) + videoPath);
                soundPool.play(recordSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                FileUtils.scanFile(this, videoPath);
            } else {
                FileUtils.deleteFile(videoPath);
            }
        } else {
            mIbtnRecord.setImageResource(R.drawable.icon_video_selected);
            String usernName = UserInfo.getUserName();
            String videoPath;
            // A ready player records to the default record path; otherwise the file name gets the
            // H265.mp4 suffix.
            if (mSingleVideoPlayView.isPlayerReady()) {
                videoPath = FileUtils.getRecordPath(usernName, device.deviceUid);
            } else {
                videoPath = FileUtils.getRecordPathWithSuffix(usernName, device.deviceUid, "H265.mp4");
            }
            mSingleVideoPlayView.startRecord(videoPath);
            soundPool.play(recordSoundId, 1.0F, 1.0F, 0, 0, 1.0F);

        }

    }

    /**
     * 改变屏幕方向
     */
    protected void updateOrientation() {
        // Locks the current orientation by comparing display width and height; a square display
        // leaves the request unchanged. The stop branch of setTalkState releases it with
        // SCREEN_ORIENTATION_SENSOR.
        Display mDisplay = getWindowManager().getDefaultDisplay();
        int height = mDisplay.getHeight();
        int width = mDisplay.getWidth();

        if (width > height) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (width < height) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 设置播放控制
     */
    protected void togglePlayControls() {
        // Hiding cancels the pending auto-hide; showing raises the bar above its siblings and
        // schedules run() to hide it after 5000 ms.
        if (mRlPlayCtrlBottom.getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(this);
            mRlPlayCtrlBottom.setVisibility(View.INVISIBLE);
            mIvSoothingMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
        } else {
            mRlPlayCtrlBottom.bringToFront();
            mRlPlayCtrlBottom.setVisibility(View.VISIBLE);
            mIvSoothingMusic.setVisibility(View.VISIBLE);
            handler.postDelayed(this, 5000);
        }
    }

    /**
     * With talk true, talk starts at once; with talk false, the stop is posted 1000 ms later, or
     * without delay while finishing. fromUser only decides whether the stop cue may play.
     */
    protected void setTalkState(boolean talk, boolean fromUser) {
        if (talk) {                          //准备对讲
            // In full duplex TalkManager is started before the player's talk channel.
            if (fullDuplex) {
                TalkManager.startTalk();
            }
            boolean canTalk = mSingleVideoPlayView.startTalk();
            // Half duplex locks the current orientation while talking; the stop path below hands
            // it back to the sensor.
            if (!fullDuplex) {
                updateOrientation();
            }
            // A true result shows the countdown at once; false shows loading, and in half duplex
            // handleDevResult starts the countdown when a successful startTalk result arrives.
            if (canTalk) {
                mTalkStatusView.startCountdown();            //正在对讲
            } else {
                mTalkStatusView.showLoading();            //准备中
            }
            soundPool.play(talkStartSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
        } else {                          //结束对讲
            // A finishing activity posts the stop with no delay; otherwise the stop waits one
            // second.
            int delayMillis = isFinishing() ? 0 : 1000;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean success = mSingleVideoPlayView.stopTalk();
                    if (fullDuplex) {
                        TalkManager.stopTalk();
                        mIbtnTalk.setImageResource(R.drawable.slt_play_talk_full_on);
                        mTalkStatusView.hide();
                    } else {
                        mTalkStatusView.hide();
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                    // The stop cue plays only for a user-driven stop that the player reports as
                    // successful.
                    if (success && fromUser) {
                        soundPool.play(talkStopSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                    }
                }
            }, delayMillis);
        }
    }

    /**
     * 切换竖屏布局与横屏全屏布局
     *
     * @param full true 为竖屏布局，false 为横屏全屏
     */
    protected void setFullScreen(boolean full) {
        if (full) {           //竖屏
            AppUtils.setFullScreen(this, false);
            AppUtils.setStatusBarVisible(this, true);
            Point point = AppUtils.getScreenSize(this);
            // The window flags above are applied even when the views are not bound; only the
            // layout changes need them.
            if (mRlPlay == null) {
                return;
            }
            // The portrait player height is two thirds of the screen width; for example, 1080 px
            // wide gives 720 px.
            mRlPlay.getLayoutParams().height = (int) (point.x * 0.6666667F);
            mToolBar.setVisibility(View.VISIBLE);
            mRlContent.setVisibility(View.VISIBLE);
        } else {            //横屏全屏
            AppUtils.setFullScreen(this, true);
            AppUtils.setStatusBarVisible(this, false);
            if (mRlPlay == null) {
                return;
            }
            // The player fills the whole landscape screen.
            mRlPlay.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mToolBar.setVisibility(View.GONE);
            mRlContent.setVisibility(View.GONE);
        }
    }

    protected void handleDevResult(DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int statusCode = result.getResponseCode();
        switch (cmd) {
            case startTalk:             //对讲回调
                if (53 == mSingleVideoPlayView.getTalkStatus()) {           //处于对讲状态
                    return;
                }
                // In full duplex, a successful start hides the status view and switches the button
                // to the off icon; the stop path in setTalkState restores the on icon.
                if (statusCode == BaseResult.ResultCode.SUCCESS) {
                    if (!fullDuplex) {
                        //正在对讲
                        mTalkStatusView.startCountdown();
                    } else {
                        mTalkStatusView.hide();
                        mIbtnTalk.setImageResource(R.drawable.slt_play_talk_full_off);
                    }
                } else {        //对讲失败
                    // On a failed start, full duplex also hides the status view and stops talk
                    // without the cue; half duplex only shows the toast.
                    ToastUtils.showToast(this, getString(R.string.talk_open_failed), 1);
                    if (fullDuplex) {
                        mTalkStatusView.hide();
                        setTalkState(false, false);
                    }
                }
                break;
            case getDevTemperature:     //温度返回结果
                if (statusCode == BaseResult.ResultCode.SUCCESS) {             //获取成功
                    TempInfo tempInfo = ((GetTempResult) result).getTempInfo();
                    // The icon turns red when AppUtils rates the reading abnormal. The shown value
                    // drops any fraction and gets ℃ for tempType 0 and ℉ for any other type.
                    mIbtnTemp.setImageResource(AppUtils.isTempAbnormal(tempInfo) ? R.drawable.icon_temp_red : R.drawable.icon_temp_green);
                    mTvTemp.setText((int) tempInfo.currTemp + (tempInfo.tempType == 0 ? "℃" : "℉"));
                }
                break;
            case getSoundLightAlarmManual:          //声光报警按钮状态
                // The alarm button is synced from the device only while it is enabled, so a
                // disconnected screen keeps its current state.
                if (statusCode == BaseResult.ResultCode.SUCCESS && mIbtnSoundLight.isEnabled()) {
                    boolean soundLightOpen = ((GetSoundLightAlarmManualResult) result).soundLightSwitch == 1;
                    mIbtnSoundLight.setSelected(soundLightOpen);
                }
                break;
            case connect:               //连接回调
                ConnectResult connectResult = (ConnectResult) result;                   //对象转型
                // Connect status 1 or 11 disables the controls; other statuses leave them as they
                // are.
                if (connectResult.getConnectStatus() == 1 || connectResult.getConnectStatus() == 11) {
                    setControlsEnabled(false);
                }
                if (statusCode == -1036) {      //本地设备连接已经达到最大连接数
                    showToast(getString(R.string.DeviceConnectedMaxNumber));
                }
                break;
            case sendSpeakFile:         //对讲文件
                if (statusCode != BaseResult.ResultCode.SUCCESS) {
                    showToast(getString(R.string.send_talk_file_failed));
                }
                break;
        }
    }

    protected void setControlsEnabled(boolean clickable) {
        // A null device ends the activity, since both branches below read its capability set.
        if (device == null) {
            finish();
            return;
        }
        // cap may be null; every capability check then falls back to hidden or disabled.
        DevCap cap = device.getDevCap();
        if (clickable) {
            mTvDevStatus.setVisibility(View.INVISIBLE);
            mIbtnAudio.setEnabled(true);
            // Talk needs the speaker capability; audio, capture, record and quality are enabled
            // without any capability check.
            mIbtnTalk.setEnabled(cap != null && cap.hasSpeaker);
            mIbtnCapture.setEnabled(true);
            mIbtnRecord.setEnabled(true);
            mRlVideoQuality.setEnabled(true);
            mIbtnPtzChg.setVisibility(cap != null && cap.hasPtz ? View.VISIBLE : View.INVISIBLE);
            mIbtnSoundLight.setVisibility(cap != null && cap.isSupportSoundLight ? View.VISIBLE : View.GONE);
            mIbtnSoundLight.setEnabled(true);
            mRlTemp.setVisibility(cap != null && cap.hasTemp ? View.VISIBLE : View.INVISIBLE);
            mDirectionControlView.setEnabled(true);
            mRlPlayCtrlBottom.setVisibility(View.VISIBLE);
            mIvSoothingMusic.setEnabled(cap != null && cap.isSupportLullaby);
            // The lullaby icon's enabled and force-gone states both come from the same
            // isSupportLullaby check.
            mIvSoothingMusic.setForceGone(!(cap != null && cap.isSupportLullaby));
            // Enabling shows the bottom bar and schedules the five-second auto-hide in run().
            BaseActivity.handler.postDelayed(this, 5000);
        } else {
            mIbtnAudio.setEnabled(false);
            mIbtnAudio.setImageResource(R.drawable.slt_play_audio_off);
            mIbtnTalk.setEnabled(false);
            mIbtnCapture.setEnabled(false);
            mIbtnRecord.setEnabled(false);
            mRlVideoQuality.setEnabled(false);
            mIbtnSoundLight.setEnabled(false);
            mIbtnSoundLight.setVisibility(cap != null && cap.isSupportSoundLight ? View.VISIBLE : View.GONE);
            mIbtnPtzChg.setVisibility(cap != null && cap.hasPtz ? View.VISIBLE : View.INVISIBLE);
            mRlTemp.setVisibility(cap != null && cap.hasTemp ? View.VISIBLE : View.INVISIBLE);
            mIvSoothingMusic.setForceGone(!(cap != null && cap.isSupportLullaby));
            mIvSoothingMusic.setEnabled(false);
            mDirectionControlView.setEnabled(false);
            // Disabling also ends any talk, without the stop cue.
            setTalkState(false, false);
        }
    }

    /**
     * A null capability changes nothing. Enabled states change only while capture is enabled,
     * which only setControlsEnabled(true) sets, so a capability update cannot enable controls on a
     * disconnected player. Visibility is updated either way.
     */
    protected void updateDeviceCapabilities(DevCap capability) {
        if (capability == null) {
            return;
        }
        //设备能力集
        if (mIbtnCapture.isEnabled()) {
            mIbtnAudio.setEnabled(capability.hasMic);
            mIbtnTalk.setEnabled(capability.hasSpeaker);
            mIvSoothingMusic.setEnabled(capability.isSupportLullaby);
        }
        mIbtnPtzChg.setVisibility(capability.hasPtz ? View.VISIBLE : View.INVISIBLE);
        mRlTemp.setVisibility(capability.hasTemp ? View.VISIBLE : View.INVISIBLE);
        mIvSoothingMusic.setForceGone(!capability.isSupportLullaby);
    }

    protected void sendDeviceCommand(int direction) {
        // 方向编号映射为云台控制指令
        switch (direction) {
            // Directions 0, 1, 2 and 3 send controlPtz with 0 and then 1, 2, 3 or 6; for example,
            // direction 3 sends controlPtz(0, 6). Other values send nothing.
            case 0:
                device.getConnection().controlPtz(0, 1);
                break;
            case 1:
                device.getConnection().controlPtz(0, 2);
                break;
            case 2:
                device.getConnection().controlPtz(0, 3);
                break;
            case 3:
                device.getConnection().controlPtz(0, 6);
                break;
        }
    }

    /**
     * Called for player event 15; it stores the quality in the tag that the quality button reads,
     * so the next tap flips from the player's actual value.
     */
    protected void updateVideoQualityView(int streamQuality) {
        mTvVideoQuality.setText(streamQuality == 0 ? R.string.video_quality_hd : R.string.video_quality_sd);
        mRlVideoQuality.setTag(R.id.TAG_QUALITY, streamQuality);
    }


    /**************************************************************************
     * public function part
     **************************************************************************/
    public static void launch(Activity activity, String deviceId, int decChn) {
        // Starts PlayActivityCM, passing the device id and decode channel as extras.
        Intent intent = new Intent(activity, PlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        //解码通道
        intent.putExtra("EXTRA_DEC_CHN", decChn);
        activity.startActivity(intent);
    }
}
