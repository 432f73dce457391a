/*
 * Plays recorded camera video for one device, either from the cloud through a video view or from
 * the device's card-record stream through a single-device play view, and can also show the live
 * stream. The presenter holds the shared state: play mode (2 live, 3 playback), back-play mode (0
 * cloud, 1 card, -1 none), device, selected day and indicate time. The activity reacts to
 * presenter calls through the PlayView methods. A day list in a dialog and the time-scale
 * RecyclerView turn user input into times, and the presenter seeks to them. initData builds the
 * sound pool, the date dialog and the player callbacks, then requests the back-play mode from the
 * intent, which resets the timeline and hands the mode to the presenter.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.views.CloudListView;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

import adapter.DateListAdapter;
import app.ui.BaseActivity;
import app.util.BitUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import listener.OnTimedRefreshListener;
import logging.Logger;
import device.DeviceManager;
import player.CloudPlayer;
import codec.FrameType;
import codec.RecordEventType;
import app.audio.TalkManager;
import timeline.EventType;
import timeline.ScaleInterval;
import timeline.TimeRecord;
import app.misc.AppUtils;
import app.misc.DateUtils;
import app.misc.FileUtils;
import app.misc.SystemBarUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CloudPlayActivity extends BaseActivity<CloudPlayPresenter> implements PlayView, Runnable {
    @BindView(R.id.toolBar)
    Toolbar mToolBar;
    @BindView(R.id.btn_cloud_play_capture)
    Button mBtnCloudPlayCapture;
    @BindView(R.id.btn_cloud_play_video_cut)
    Button mBtnCloudPlayVideoCut;
    @BindView(R.id.btn_cloud_play_audio)
    Button mBtnCloudPlayAudio;
    /**
     * Sound ids returned by SoundPool.load in initData; only the camera-shot sound is played here,
     * and all four are stopped in onDestroy.
     */
    private int soundCamShot, soundRecord, soundFw, soundGj;
    /**
     * Created in initData and released in onDestroy; the capture button plays the shutter sound
     * through it.
     */
    private SoundPool soundPool;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.single_video_play_view)
    SingleVideoPlayView mSingleVideoPlayView;
    @BindView(R.id.rl_play)
    FrameLayout mRlPlay;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.fl_playRooter)
    FrameLayout mFlPlayRooter;
    @BindView(R.id.iv_cloud_ad)
    ImageView mImageViewCloudAd;
    @BindView(R.id.fl_cloudPreviewRoot)
    FrameLayout mFlCloudPreviewRoot;
    @BindView(R.id.iv_cloud_preview)
    ImageView mCloudPreview;
    @BindView(R.id.pb_cloudPreview)
    ProgressBar mPreviewProgressBar;
    @BindView(R.id.tv_camera_status)
    TextView mTvCameraStatus;
    @BindView(R.id.vv_progress_bar)
    ProgressBar mVvProgressBar;
    @BindView(R.id.rl_dev_switch)
    RelativeLayout mRlDevSwitch;
    @BindView(R.id.timeScaleRecyclerView)
    TimeScaleRecyclerView mTimeScaleRecyclerView;
    @BindView(R.id.ll_timeScaleRooter)
    LinearLayout mLlTimeScaleRooter;
    @BindView(R.id.ll_timeControlView)
    LinearLayout mLlTimeControlView;
    @BindView(R.id.iv_cloudPreviewPlayVideo)
    ImageView mImageView_cloudPreviewPlayVideo;
    @BindView(R.id.videoView)
    GosCloudVideoView mVideoView;
    @BindView(R.id.fl_videoView_rooter)
    FrameLayout mFlVideoViewRooter;
    @BindView(R.id.ll_btn_rooter)
    LinearLayout mLlBtnRooter;
    @BindView(R.id.tv_cloudPreviewTime)
    TextView mTvCloudPreviewTime;
    @BindView(R.id.fl_playBottomContent)
    FrameLayout mFlPlayBottomContent;

    /**
     * Full-screen dialog built in initData that holds the day list; the date text opens it, and
     * selectItem closes it.
     */
    AlertDialog dateDialog;
    /**
     * Day list inside the date dialog, with the newest day at index 0 and the oldest at the last
     * index. Its tag (null, "Normal" or a name from showErrorText) chooses how selectItem
     * positions the time scale.
     */
    CloudListView dateListView;

    /**
     * True until the first day selection; that first selection may be used to jump to the day of a
     * pending auto back-play time.
     */
    boolean firstSelect = true;
    /**
     * True until autoSeek runs once; while true, autoSeek may fall back to the nearest record, or
     * to the current time when there is no target.
     */
    boolean autoSeekPending = true;
    /**
     * Current playback time in milliseconds, set by updateTime from a time in seconds; the capture
     * button formats it into the snapshot file name.
     */
    private long playTimeMillis;
    /**
     * Navigation bar height, read in initData when a navigation bar exists; it is only logged.
     */
    private int dhHeight;
    /**
     * Listener on the time scale, created in initCloudEvents; selectItem and resetBackPlay also
     * call it directly to cancel or schedule the delayed return to the driven play time.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Applies a day chosen from the list, whether by a click, the back/forward buttons,
     * showErrorText, setAdapter or showNames. The list tag picks the case: null at position 0
     * centres on now, "Date_Changed" centres on the presenter's indicate time, and anything else
     * shows the whole day on the two-hour scale.
     */
    private void selectItem(int position) {
        Logger.debug("CloudPlayActivity", "onItemSelected >>> position=" + position + " >>> (String) mCloudListView.getSelectedItem()="
                + dateListView.getCheckedItem() + " >>> mCloudListView.getTag()=" + dateListView.getTag());

        // On the first selection an auto back-play time first jumps to its own day
        if (firstSelect && presenter.expiredCheckTime != -1 && presenter.jumpToDayOf(presenter.expiredCheckTime, 0)) {
            // Leaves the dialog open and the day unchanged, because the presenter has taken over
            // the jump to the pending time's day.
            firstSelect = false;
            return;
        }
        firstSelect = false;
        // A simulated drag cancels any pending 10-second task that would pull the scale back to
        // the driven play time while the day changes.
        scrollListener.onScrollStateChanged(mTimeScaleRecyclerView, RecyclerView.SCROLL_STATE_DRAGGING);
        tv_date.setText(dateListView.getAdapter().getItem(position).toString());
        dateDialog.dismiss();
        dateListView.setCheckedItemPosition(position);
        // Tells the presenter the new day index before the scale moves, so the range checks from
        // the indicate listener use the new day.
        presenter.selectDay(position);
        // First display of today: the tag becomes "Normal" so later selections of index 0 take the
        // normal path. The scale centres on the current time, and the preview card and driven
        // scroll are left untouched.
        if (position == 0 && dateListView.getTag() == null) {
            Logger.debug("CloudPlayActivity",
                    "onItemSelected >>> presenter.getIndicateTime()=" + presenter.getIndicateTime()
                            + " >>> mTimeScaleRecyclerView.getEndTime()="
                            + mTimeScaleRecyclerView.getEndTime());

            dateListView.setTag("Normal");
            mTimeScaleRecyclerView.scrollToCenterTime(System.currentTimeMillis() / 1000);//定位最新时间
            return;
        }
        // Hides the preview card and stops driven scrolling, so playback progress does not pull
        // the scale away while it is being repositioned.
        dismissDialog();
        mTimeScaleRecyclerView.disableDrivenScroll();

        if (dateListView.getTag() != null && dateListView.getTag().equals("Date_Changed")) {
            // Consumes the one-shot tag so the next manual selection shows the whole day instead.
            dateListView.setTag("Normal");
            mTimeScaleRecyclerView.scrollToCenterTime(presenter.getIndicateTime());
            mTimeScaleRecyclerView.enableDrivenScroll();
        } else {
            mTimeScaleRecyclerView.setTimeScale(ScaleInterval.TwoHour);
            // The list item is parsed as a yyyy-MM-dd day and divided by 1000, because the scale
            // works in seconds.
            mTimeScaleRecyclerView.scrollToCenterTime(DateUtils.parseTimeMillis("yyyy-MM-dd", dateListView.getAdapter().getItem(position).toString()) / 1000);
            // A simulated idle state schedules, in play mode 3 only, the delayed return to the
            // driven play time.
            scrollListener.onScrollStateChanged(mTimeScaleRecyclerView,
                    RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    /**
     * Restarts playback at the presenter's indicate time. In card mode the single view gets that
     * time as its stream timestamp and overlay before the presenter starts, and the scale follows
     * playback again. The scale zooms to forty seconds and the progress bar shows until
     * refreshList hides it.
     */
    private void resetBackPlay() {
        if (presenter.getBackPlayMode() == 1) {
            mSingleVideoPlayView.setTFRecStreamTimeStamp(presenter.getIndicateTime());
            mSingleVideoPlayView.showOverlay(String.valueOf(presenter.getIndicateTime()), 2);
            mTimeScaleRecyclerView.enableDrivenScroll();
        }
        // Cancels any pending 10-second return task, so it cannot move the scale after the new
        // playback starts.
        scrollListener.onScrollStateChanged(mTimeScaleRecyclerView, RecyclerView.SCROLL_STATE_DRAGGING);
        showVideoProgress();
        mTimeScaleRecyclerView.setTimeScale(ScaleInterval.FortySecond);
        presenter.startPlayback();
        dismissDialog();
    }

    boolean previewLoading = false;
    boolean playing = true;

    /**
     * Builds the launch intent. Every value goes into an extra that handleIntent reads back with
     * its own defaults. The target class is CloudPlayActivityCM, not this class.
     */
    public static Intent createIntent(Context context, String deviceId, int decChn, int currentPlayMode, int backPlayMode,
                                      boolean openLiveStream, boolean onlyOneBackPlayMode, long autoBackPlayTime, boolean newTask) {
        Intent intent = new Intent(context, CloudPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", decChn);
        intent.putExtra("EXTRA_CURRENT_PLAY_MODE", currentPlayMode);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
        intent.putExtra("EXTRA_OPEN_LIVE_STREAM", openLiveStream);
        intent.putExtra("EXTRA_ONLY_ONE_BACK_PLAY_MODE", onlyOneBackPlayMode);
        intent.putExtra("EXTRA_AUTO_BACK_PLAY_TIME", autoBackPlayTime);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Launches without FLAG_ACTIVITY_NEW_TASK, so the context must be able to start an activity by
     * itself.
     */
    public static void start(Context context, String deviceId, int decChn, int currentPlayMode, int backPlayMode, boolean openLiveStream, boolean onlyOneBackPlayMode, long autoBackPlayTime) {
        startWithFlags(context, deviceId, decChn, currentPlayMode, backPlayMode, openLiveStream, onlyOneBackPlayMode, autoBackPlayTime, false);
    }

    public static void startWithFlags(Context context, String deviceId, int decChn, int currentPlayMode, int backPlayMode, boolean openLiveStream, boolean onlyOneBackPlayMode, long autoBackPlayTime, boolean newTask) {
        Intent intent = createIntent(context, deviceId, decChn, currentPlayMode, backPlayMode, openLiveStream, onlyOneBackPlayMode, autoBackPlayTime, newTask);
        context.startActivity(intent);
    }

    /**
     * Launch for a sub-device: live play mode 2, back-play mode 0, no automatic live switch, a
     * single back-play mode and no auto back-play time. handleIntent sees the sub-device extras
     * and builds a Device holding just this sub-device.
     */
    public static void startForSubDevice(Context context, String deviceId, String subDeviceId, String subDeviceName, String subDeviceCap) {
        Intent intent = createIntent(context, deviceId, 0, 2,
                0, false, true, -1, false);
        intent.putExtra("EXTRA_SUB_DEVICE_ID", subDeviceId);
        intent.putExtra("EXTRA_SUB_DEVICE_NAME", subDeviceName);
        intent.putExtra("EXTRA_SUB_DEVICE_CAP", subDeviceCap);
        context.startActivity(intent);
    }

    /**
     * Height-to-width ratio of the player area in portrait; for example, a 1080-pixel-wide screen
     * gets a 720-pixel-high player.
     */
    float portraitRatio = (float) 2 / 3;

    /**
     * Seeks to a pending auto back-play time once the records are loaded (called from
     * setAlarmRecords). The time is clamped into a normal record. If it falls in the last 10
     * seconds, it moves to end minus min(length, 10). If it falls before the record's start, it
     * moves to the start. For example, record 100..160 and time 155 gives 150; record 100..105 and
     * time 104 gives 100.
     */
    public void autoSeek(long time) {
        if (time > 0) {
            presenter.setIndicateTime(time);
            // When the range check returns true the presenter handles the time itself, and this
            // method does nothing more.
            if (presenter.checkTimeRange(false, time, mTimeScaleRecyclerView.getEndTime(), dateListView.getCheckedItemPosition())) {
                return;
            }
            TimeRecord cameraEvent = mTimeScaleRecyclerView.findRecord(EventType.Normal, time);
            if (cameraEvent == null && autoSeekPending) {
                // Only the first call falls back to the nearest record; later calls with no
                // covering record end in the no-video toast.
                cameraEvent = mTimeScaleRecyclerView.findNearestRecord(EventType.Normal, time);
            }
            autoSeekPending = false;
            Logger.debug("CloudPlayActivity", "autoSeek >>> cameraEvent=" + cameraEvent);
            if (cameraEvent != null) {
                if (presenter.getBackPlayMode() == 0) {
                    long gap = cameraEvent.getEndTime() - cameraEvent.getStartTime();
                    if (cameraEvent.getEndTime() - 10 <= time) {
                        time = cameraEvent.getEndTime() - (gap < 10 ? gap : 10);
                        presenter.setIndicateTime(time);
                    } else if (cameraEvent.getStartTime() > time) {
                        time = cameraEvent.getStartTime();
                        presenter.setIndicateTime(time);
                    }
                    // Cloud playback uses the video view, so the single play view and its frame
                    // are hidden while the cloud view is shown.
                    mSingleVideoPlayView.setVisibility(View.INVISIBLE);
                    mRlPlay.setVisibility(View.INVISIBLE);
                    mFlVideoViewRooter.setVisibility(View.VISIBLE);
                    mVideoView.setVisibility(View.VISIBLE);
                    showVideoProgress();
                } else if (presenter.getBackPlayMode() == 1) {
                    long gap = cameraEvent.getEndTime() - cameraEvent.getStartTime();
                    if (cameraEvent.getEndTime() - 10 <= time) {
                        time = cameraEvent.getEndTime() - (gap < 10 ? gap : 10);
                    } else if (cameraEvent.getStartTime() > time) {
                        time = cameraEvent.getStartTime();
                    }
                    presenter.setIndicateTime(time);
                }
                // The clamped time becomes the pending time. showFileName later passes it to
                // seekIfValid, which replays from it and clears it.
                presenter.expiredCheckTime = time;
                mTimeScaleRecyclerView.enableDrivenScroll();
                mTimeScaleRecyclerView.drivenScrollToTime(time);
                presenter.seekPlayback(time);
                if (presenter.getBackPlayMode() == 1) {
                    resetBackPlay();
                }
            } else {
                // Nothing to play: the pending time is cleared so seekIfValid and selectItem no
                // longer use it.
                presenter.expiredCheckTime = -1;
                showToast(getString(R.string.no_video_data));
            }
        } else {
            // With no target time, the first call only starts the scale following the current
            // time; later calls change nothing.
            if (autoSeekPending) {
                mTimeScaleRecyclerView.enableDrivenScroll();
                mTimeScaleRecyclerView.drivenScrollToTime(System.currentTimeMillis() / 1000);
                presenter.expiredCheckTime = -1;
            }
            autoSeekPending = false;
        }
    }

    @Override
    public TimeRecord findRecord(EventType eventType, long curTime) {
        return mTimeScaleRecyclerView.findRecord(eventType, curTime);
    }

    /**
     * Goes back to the main screen: just finishes when MainActivityCM is already running,
     * otherwise opens it.
     */
    @Override
    public void onBackPressed() {
        if (AppUtils.isActivityRunning(this, MainActivityCM.class)) {
            finish();
        } else {
            openActivity(MainActivityCM.class);
        }
    }

    /**
     * Handles results from the single play view; a connect result with status 11 marks the play
     * state as not playing.
     */
    public void onDevResult(DevResult result) {
        DevResult.DevCmd devCmd = result.getDevCmd();
        if (DevResult.DevCmd.connect == devCmd) {
            if (((ConnectResult) result).getConnectStatus() == 11) {
                showPlayState(false);
            }
        }
    }

    /**
     * Taps on the single play view toggle the timeline overlay in landscape only, through the same
     * handler as a tap on the player area.
     */
    public void onPlayRooterTapped() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mFlPlayRooter.performClick();
        }
    }

    /**
     * Resets the timeline and the day list for a fresh back-play mode. setSelectedCount and
     * onTfCardFormatted call it just before presenter.switchBackPlayMode. It also wires the
     * scale's indicate, scroll and timed-refresh listeners.
     */
    protected void initCloudEvents() {
        Logger.debug("CloudPlayActivity", "initCloudEventAndData >>> getResources().getConfiguration().orientation=" + getResources().getConfiguration().orientation);
        mLlTimeControlView.setVisibility(View.GONE);
        // The colours are set on the shared EventType constants, so they apply everywhere those
        // types are drawn.
        EventType.Normal.setColor(getResources().getColor(R.color.NormalEventColor));
        EventType.Motion.setColor(getResources().getColor(R.color.MotionEventColor));
        EventType.Sound.setColor(getResources().getColor(R.color.SoundEventColor));
        EventType.Temp.setColor(getResources().getColor(R.color.TempEventColor));
        EventType.Cry.setColor(getResources().getColor(R.color.red));
        mFlCloudPreviewRoot.setTag(null);

        // A null tag and adapter make the next setAdapter take selectItem's first-display path.
        // Until then, a tap on the player area returns at once.
        dateListView.setTag(null);
        dateListView.setAdapter(null);
        mTimeScaleRecyclerView.release();

        dateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        // Called as the scale's indicated time changes. With data, the presenter checks the time
        // against the selected day's range. With no data, the pending auto time is dropped,
        // because there is nothing to seek to.
        mTimeScaleRecyclerView.setOnTimeIndicateListener((noData, showAlarmState, timeIndAlarmState,
                                                                  modulCurTime, indicateTime, showTimeCur, modulRecCur, startTime) -> {
            if (presenter == null) return;
            if (!noData) {
                presenter.checkTimeRange(showAlarmState, modulCurTime, mTimeScaleRecyclerView.getEndTime(), dateListView.getCheckedItemPosition());
            } else {
                presenter.expiredCheckTime = -1;
            }
            presenter.handleTimelineEvent(noData, showAlarmState, timeIndAlarmState,
                    modulCurTime, indicateTime, showTimeCur, modulRecCur, startTime);
        });
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (presenter == null) return;
                Logger.debug("CloudPlayActivity", "onScrollStateChanged >>> newState=" + newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Logger.debug("CloudPlayActivity", "onScrollStateChanged >>> removeReturnCurrentBackPlayTimeTask");
                    // Starting a drag cancels the delayed return, so the user can browse freely.
                    mTimeScaleRecyclerView.cancelDelayTask();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && presenter.getPlayMode() == 3) {
                    Logger.debug("CloudPlayActivity", "onScrollStateChanged >>> startReturnCurrentBackPlayTimeTask");
                    // After 10 seconds idle in playback mode, the indicate time goes back to where
                    // the scale would be if it had kept following playback, and the scale follows
                    // again unless the range check takes over. The task does nothing once the
                    // activity is finishing.
                    mTimeScaleRecyclerView.postDelayedTask(new Runnable() {
                        @Override
                        public void run() {
                            Logger.debug("CloudPlayActivity", "onScrollStateChanged >>> resumeDrivenScroll");
                            if (isFinishing() || presenter == null) return;
                            dismissDialog();
                            presenter.setIndicateTime(mTimeScaleRecyclerView.getSimulateDrivenScrollTime());
                            if (!presenter.checkTimeRange(false, mTimeScaleRecyclerView.getSimulateDrivenScrollTime(),
                                    mTimeScaleRecyclerView.getEndTime(), dateListView.getCheckedItemPosition())) {
                                mTimeScaleRecyclerView.enableDrivenScroll();
                                mTimeScaleRecyclerView.drivenScrollToTime(mTimeScaleRecyclerView.getSimulateDrivenScrollTime());
                            }
                            mTimeScaleRecyclerView.setTimeScale(ScaleInterval.FortySecond);
                        }
                    }, 10 * 1000);
                }
            }
        };
        mTimeScaleRecyclerView.setOnScrollListener(scrollListener);

        mTimeScaleRecyclerView.setAutoMoveToNextTime(false);
        mTimeScaleRecyclerView.setRefreshTime(20);//设置定时刷新时间
        mTimeScaleRecyclerView.setOnTimedRefreshListener(new OnTimedRefreshListener() {
            @Override
            public void onTimedRefresh() {
                if (presenter.getBackPlayMode() == 1) {
                    // In card mode with the oldest day selected, the oldest recorded time is
                    // refreshed, because new card records can overwrite old ones.
                    if (dateListView.getCheckedItemPosition() == dateListView.getCount() - 1) {
                        presenter.requestRefreshOldestTime();
                    }
                }
                // Only the newest day (index 0) asks for new records; older days don't change.
                if (dateListView.getCheckedItemPosition() != 0) return;
                if (presenter.getBackPlayMode() == 0) {
                    // New records are requested from the start of the last normal event on the
                    // scale; see getSeekTime.
                    presenter.requestAlarmVideoByTime(getSeekTime());
                } else if (presenter.getBackPlayMode() == 1) {
                    presenter.requestRefreshAlarmList(getSeekTime());
                }
            }
        });
        mTimeScaleRecyclerView.startTimedRefresh();
        // The player area only takes taps in landscape, where it toggles the overlaid timeline;
        // setLandscapeMode enables it again.
        mFlPlayRooter.setClickable(false);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeMode(false);
        }
    }

    /**
     * Passes true so the portrait or landscape window changes apply whether or not automatic live
     * switching is on.
     */
    public void handleConfigChange(Configuration newConfig) {
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setPortraitMode(true);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setLandscapeMode(true);
                break;
        }
    }

    @Override
    public void showMessageRes(int currentPlayMode) {
        Logger.debug("CloudPlayActivity", "showAndHideView >>> currentPlayMode=" + currentPlayMode);
        Logger.debug("CloudPlayActivity", "showAndHideView >>> presenter.getBackPlayMode()=" + presenter.getBackPlayMode());

        // Leaving back-play for live: the cloud playback stops, and card playback also stops the
        // single view's stream before it is restarted as a live stream.
        if (currentPlayMode == 2 && presenter.getBackPlayMode() != -1) {
            mSingleVideoPlayView.setPlayingCloudVideoStatus(false);
            presenter.stopPlayback();
            if (presenter.getBackPlayMode() == 1) {
                mSingleVideoPlayView.stopVideo();
            }
            setAudioMuted(presenter.hasNotified);
            mSingleVideoPlayView.setStreamType(VideoPlayView.StreamType.LiveStream);
            mSingleVideoPlayView.onResume();
            mSingleVideoPlayView.startVideo();
        } else if (currentPlayMode == 3) {
            boolean isQuiet = false;
            if (presenter.getBackPlayMode() == 1) {
                // Card playback is drawn by the single play view, so the cloud video frame is made
                // transparent instead of removed.
                mFlVideoViewRooter.setAlpha(0f);
                mSingleVideoPlayView.startAudio();
                // Audio status 31 is read as muted, the same rule the audio button uses.
                isQuiet = (mSingleVideoPlayView.getAudioStatus() == 31);
            } else if (presenter.getBackPlayMode() == 0) {
                mSingleVideoPlayView.setPlayingCloudVideoStatus(true);
                // Cloud playback stops the single view's stream and starts unmuted.
                stopVideoView();
                mFlVideoViewRooter.setAlpha(1f);
                mVideoView.setQuiet(false);
                isQuiet = mVideoView.isQuiet();
            }
            Logger.debug("CloudPlayActivity", "showAndHideView >>> currentPlayMode=" + currentPlayMode + " >>> isQuiet=" + isQuiet);
            mBtnCloudPlayAudio.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                    .getDrawable(isQuiet ? R.drawable.slt_play_audio_off : R.drawable.slt_play_audio_on), null, null);
            // The tag stores the muted state; setEditMode reads it to decide whether to restart
            // card audio.
            mBtnCloudPlayAudio.setTag(isQuiet);
        }

        Logger.debug("CloudPlayActivity", "showAndHideView >>> getResources().getConfiguration().orientation=" + getResources().getConfiguration().orientation);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (currentPlayMode == 2) {
                if (presenter.autoSwitchEnabled) {
                    mVideoView.setVisibility(View.GONE);
                    mFlVideoViewRooter.setVisibility(View.GONE);
                    mLlBtnRooter.setVisibility(View.GONE);
                    mRlPlay.setVisibility(View.VISIBLE);
                    mSingleVideoPlayView.setVisibility(View.VISIBLE);
                } else {
                    mVideoView.setVisibility(View.GONE);
                    mFlVideoViewRooter.setVisibility(View.GONE);
                    mSingleVideoPlayView.setVisibility(View.VISIBLE);
                    mLlBtnRooter.setVisibility(View.VISIBLE);
                    mRlPlay.setVisibility(View.VISIBLE);
                }
            } else {
                if (presenter.getBackPlayMode() == 0) {
                    mSingleVideoPlayView.setVisibility(View.INVISIBLE);
                    mRlPlay.setVisibility(View.INVISIBLE);
                    mFlVideoViewRooter.setVisibility(View.VISIBLE);
                    mVideoView.setVisibility(View.VISIBLE);
                }
                mLlBtnRooter.setVisibility(View.VISIBLE);
            }

        } else {
            if (currentPlayMode == 2) {
                if (presenter.autoSwitchEnabled) {
                    mLlBtnRooter.setVisibility(View.GONE);
                    mVideoView.setVisibility(View.GONE);
                    mFlVideoViewRooter.setVisibility(View.GONE);
                    mRlPlay.setVisibility(View.VISIBLE);
                    mSingleVideoPlayView.setVisibility(View.VISIBLE);
                } else {
                    mVideoView.setVisibility(View.GONE);
                    mFlVideoViewRooter.setVisibility(View.GONE);
                    mRlPlay.setVisibility(View.VISIBLE);
                    mSingleVideoPlayView.setVisibility(View.VISIBLE);
                    mLlBtnRooter.setVisibility(View.VISIBLE);
                }
            } else {
                mLlBtnRooter.setVisibility(View.VISIBLE);
                if (presenter.getBackPlayMode() == 0) {
                    mSingleVideoPlayView.setVisibility(View.INVISIBLE);
                    mRlPlay.setVisibility(View.INVISIBLE);
                    mFlVideoViewRooter.setVisibility(View.VISIBLE);
                    mVideoView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void showNames(List<String> dayList, boolean autoSelect) {
        Logger.debug("CloudPlayActivity", "addOneDay >>> dateList.size()=" + dayList.size());
        DateListAdapter dateAdapter = (DateListAdapter) dateListView.getAdapter();
        dateAdapter.addDates(dayList);
        dateAdapter.notifyDataSetChanged();
        if (autoSelect) {
            selectItem(0);
        }
    }

    /**
     * Only cloud playback (back-play mode 0) resumes: the presenter's paused flag is cleared, and
     * the video view resumes only when its player status is 3.
     */
    protected void resumePlayback() {
        if (presenter.getBackPlayMode() == 0) {
            presenter.setPaused(false);
            if (mVideoView.getPlayerStatus() == 3)
                mVideoView.resume();
        } else {
            presenter.getBackPlayMode();
        }
    }

    @Override
    public void setProgressText(int resId) {
        showToast(getString(resId));
    }

    /**
     * Only cloud playback pauses: the paused flag is set, and the video view pauses only when its
     * player status is 2.
     */
    protected void pausePlayback() {
        if (presenter.getBackPlayMode() == 0) {
            presenter.setPaused(true);
            if (mVideoView.getPlayerStatus() == 2)
                mVideoView.pause();
        } else {
            presenter.getBackPlayMode();
        }
    }

    @Override
    public void showDevice(Device newDevice) {
        if (newDevice != null && mSingleVideoPlayView != null) {
            mSingleVideoPlayView.setChannel(presenter.channel);
            mSingleVideoPlayView.setDevice(newDevice, 0);
            mSingleVideoPlayView.setScreenType(11);
            mSingleVideoPlayView.setTalkType(11);
            mSingleVideoPlayView.setStreamType(VideoPlayView.StreamType.TFRecStream);
            if (newDevice.isMultiSplit) {
                if (presenter.subDevice == null || !presenter.subDevice.isOnline || !newDevice.isPlatDevOnline()) {
                    mRlDevSwitch.setVisibility(View.VISIBLE);
                    mTvCameraStatus.setText(R.string.dev_camera_already_offline);
                    return;
                }
            } else if (!newDevice.isPlatDevOnline()) {
                mRlDevSwitch.setVisibility(View.VISIBLE);
                mTvCameraStatus.setText(R.string.dev_camera_already_offline);
                return;
            }
            mSingleVideoPlayView.startVideo();
            mRlDevSwitch.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Playback time from the card stream, in seconds. Values below 1514736000 and repeats of the
     * last stored timestamp are ignored; otherwise the time is stored on the view and moves the
     * scale.
     */
    public void onRecordCallback(RecordEventType eventType, long data, long endTime) {
        if (data < 1514736000) return;
        Logger.debug("timeline", "recCallBack >>> type=" + eventType + " >>> data=" + data + " "
                + "moveTime=" + DateUtils.formatDate(new Date(data * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        if (mSingleVideoPlayView.getTFRecStreamTimeStamp() == data) {
            return;
        }
        mSingleVideoPlayView.setTFRecStreamTimeStamp(data);
        updateTime(false, data);
    }

    /**
     * When a card capture finishes, the playing flag is updated and the presenter's preview image
     * is loaded into the preview card.
     */
    public void onTfCallback(FrameType decType, byte[] data, String value) {
        Logger.debug("CloudPlayActivity", "onTFCallbackEvent >>> decType=" + decType);
        if (decType == FrameType.TF_CAPTURE_FINISH) {
            showResult(false, mSingleVideoPlayView.isPlayerReady(), null);
            showFileName(presenter.previewImagePath);

        } else if (decType == FrameType.TF_PLAYBACK_FINISH) {
        }
    }

    @Override
    public void setLoading(boolean isPortrait) {
        Logger.debug("CloudPlayActivity", "showPortraitOrFullScreenView >>> isPortrait=" + isPortrait);
        if (isPortrait) {
            AppUtils.setFullscreen(this, false);
            AppUtils.setImmersiveMode(this, true);
            Point screenSize = AppUtils.getScreenSize(this);
            ViewGroup.LayoutParams rParams = mFlPlayRooter.getLayoutParams();
            rParams.height = (int) (screenSize.x * portraitRatio);
            mToolBar.setVisibility(View.VISIBLE);
            if (presenter.autoSwitchEnabled) {
                mFlPlayBottomContent.setVisibility(View.VISIBLE);
            }
            // Passes false, so the portrait window settings apply again only when automatic live
            // switching is off.
            setPortraitMode(false);
        } else {
            AppUtils.setFullscreen(this, true);
            AppUtils.setImmersiveMode(this, false);
            ViewGroup.LayoutParams rParams = mFlPlayRooter.getLayoutParams();
            rParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mToolBar.setVisibility(View.GONE);
            mFlPlayBottomContent.setVisibility(View.GONE);
            if (presenter.getBackPlayMode() == -1) {
                mLlTimeScaleRooter.setVisibility(View.GONE);
                if (mFlCloudPreviewRoot.isShown()) {
                    mFlCloudPreviewRoot.setTag("Unclicked");
                    mFlCloudPreviewRoot.setVisibility(View.GONE);
                }
            } else {
                setLandscapeMode(false);
            }
        }
        Logger.debug("daohan", "mDhHeight=" + dhHeight);
    }

    /**
     * Passing true starts the single view's audio and false stops it; showMessageRes passes the
     * presenter's hasNotified flag.
     */
    public void setAudioMuted(boolean muted) {
        if (muted) {
            mSingleVideoPlayView.startAudio();
        } else {
            mSingleVideoPlayView.stopAudio();
        }
    }

    /**
     * Shows playback state. In live mode without a device, the player shows status 22 and the
     * offline banner. Otherwise the banner is hidden when the camera came online, and the playing
     * flag is refreshed from the player's readiness.
     */
    public void showPlayState(boolean cameOnline) {
        Logger.debug("CloudPlayActivity", "showPlayStateView >>> isPlay=" + cameOnline);
        if (presenter.getPlayMode() == 2) {
            if (presenter.device == null) {
                mSingleVideoPlayView.showStatus(22);
                mRlDevSwitch.setVisibility(View.VISIBLE);
                mTvCameraStatus.setText(R.string.dev_camera_already_offline);
            }
        } else {
            if (cameOnline) {
                mRlDevSwitch.setVisibility(View.INVISIBLE);
            }
            showResult(false, mSingleVideoPlayView.isPlayerReady(), null);
        }
    }

    @Override
    public void showFileName(String file) {
        runOnUiThread(() -> {
            if (isFinishing() || presenter == null)
                return;
            if (seekIfValid(presenter.expiredCheckTime)) return;
            Glide.with(CloudPlayActivity.this)
                    .load(file)
                    .centerCrop()
                    .override(getResources().getDimensionPixelSize(R.dimen.w_158px),
                            getResources().getDimensionPixelSize(R.dimen.w_128px))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mCloudPreview);
            // The loaded image replaces the spinner with the play icon; a tap on the card only
            // replays while that icon shows.
            mPreviewProgressBar.setVisibility(View.GONE);
            mImageView_cloudPreviewPlayVideo.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void showTitle(String record) {
        mSingleVideoPlayView.showOverlay(record, 0);
    }

    /**
     * Uses up the pending auto back-play time: it is cleared first, so it can start playback only
     * once. A positive value sets the indicate time and restarts playback; zero or negative
     * returns false.
     */
    public boolean seekIfValid(long timeStamp) {
        presenter.expiredCheckTime = -1;
        if (timeStamp > 0) {
            presenter.setIndicateTime(timeStamp);
            resetBackPlay();
            return true;
        }
        return false;
    }

    public void showVideoProgress() {
        mVvProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDeviceThumb(String textDesc, Drawable firstChar) {
        Logger.debug("CloudPlayActivity", "showPreview >>> textTime=" + textDesc);
        mFlCloudPreviewRoot.setTag(null);
        mFlCloudPreviewRoot.setVisibility(View.VISIBLE);
        mFlCloudPreviewRoot.bringToFront();
        mTvCloudPreviewTime.setText(textDesc);
        mTvCloudPreviewTime.setCompoundDrawablesWithIntrinsicBounds(firstChar, null, null, null);
        mCloudPreview.setImageResource(R.color.black);
        showPreviewLoading();
    }

    /**
     * Lays out the portrait screen. hasBackDay is true from configuration changes, and false from
     * setLoading, where the window and player-size changes happen only with automatic live
     * switching off. The timeline is placed below the player with a transparent background.
     */
    private void setPortraitMode(boolean hasBackDay) {
        Logger.debug("CloudPlayActivity", "setPortraitMode >>> isBackPlayMode=" + hasBackDay);
        if (hasBackDay || !presenter.autoSwitchEnabled) {
            AppUtils.setFullscreen(this, false);
            AppUtils.setImmersiveMode(this, true);
            mToolBar.setVisibility(View.VISIBLE);
            mFlPlayBottomContent.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mFlPlayRooter.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            Point screenSize = AppUtils.getScreenSize(this);
            layoutParams.height = (int) (screenSize.x * portraitRatio);
        }
        // The ad shows only after hideLoading tagged it for an owned device.
        mImageViewCloudAd.setVisibility((mImageViewCloudAd.getTag() == null) ? View.GONE : View.VISIBLE);
        mLlTimeScaleRooter.setVisibility(View.VISIBLE);
        ((FrameLayout.LayoutParams) mFlCloudPreviewRoot.getLayoutParams()).bottomMargin =
                getResources().getDimensionPixelSize(R.dimen.w_10px);
        mLlTimeControlView.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams layoutParams2 =
                (RelativeLayout.LayoutParams) mLlTimeScaleRooter.getLayoutParams();
        layoutParams2.removeRule(RelativeLayout.ALIGN_BOTTOM);
        layoutParams2.addRule(RelativeLayout.BELOW, R.id.fl_playRooter);
        mLlTimeScaleRooter.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mLlTimeScaleRooter.setAlpha(1f);
        mFlPlayRooter.setClickable(false);
        // A preview card hidden by a tap ("Unclicked" tag) is shown again in portrait, where the
        // timeline no longer covers it.
        if (!mFlCloudPreviewRoot.isShown() && mFlCloudPreviewRoot.getTag() != null) {
            mFlCloudPreviewRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lays out the landscape screen. The timeline overlays the bottom of the player at 70% opacity
     * and shows only once the scale has an adapter. The player area becomes clickable so taps
     * toggle the overlay.
     */
    private void setLandscapeMode(boolean hasBackDay) {
        Logger.debug("CloudPlayActivity", "setLandscapeMode >>> isBackPlayMode=" + hasBackDay);
        if (hasBackDay || presenter.autoSwitchEnabled) {
            AppUtils.setFullscreen(this, true);
            AppUtils.setImmersiveMode(this, false);
            mToolBar.setVisibility(View.GONE);
            mFlPlayBottomContent.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = mFlPlayRooter.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mImageViewCloudAd.setVisibility(View.GONE);
        mLlTimeScaleRooter.setVisibility(mTimeScaleRecyclerView.getAdapter() != null ? View.VISIBLE : View.GONE);
        ((FrameLayout.LayoutParams) mFlCloudPreviewRoot.getLayoutParams()).bottomMargin =
                getResources().getDimensionPixelSize(R.dimen.w_320px);
        mLlTimeControlView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.w_30px));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlTimeScaleRooter.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.BELOW);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.fl_playRooter);
        mLlTimeScaleRooter.setBackgroundColor(getResources().getColor(R.color.mainBackgroundColor));
        mLlTimeScaleRooter.setAlpha(0.7f);
        mFlPlayRooter.setClickable(true);
    }

    @Override
    public synchronized void updateRecords(List<TimeRecord> cameraEvent, List<TimeRecord> aiEvent) {
        if (!mLlTimeScaleRooter.isShown() && getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            mLlTimeScaleRooter.setVisibility(View.VISIBLE);
        }
        mTimeScaleRecyclerView.updateRecords(cameraEvent, aiEvent);
        if (null != cameraEvent) {
            cameraEvent.clear();
        }
        if (null != aiEvent) {
            aiEvent.clear();
        }
    }

    @Override
    public void setAlarmRecords(List<TimeRecord> cameraEvent, List<TimeRecord> aiEvent) {
        if (!mLlTimeScaleRooter.isShown()) {
            mLlTimeScaleRooter.setVisibility(View.VISIBLE);
        }
        mTimeScaleRecyclerView.setRecords(cameraEvent, aiEvent);
        autoSeek(presenter.expiredCheckTime);
    }

    @Override
    public void updateTime(boolean isStartTime, long time) {
        if (presenter.getPlayMode() == 2) return;
        Logger.debug("CloudPlayActivity", "drivenScrollToTimePosition >>> isStartTime=" + isStartTime + " >>> " +
                "time=" + time + " >>> curTime=" + System.currentTimeMillis() / 1000);
        Logger.debug("CloudPlayActivity", "drivenScrollToTimePosition >>> isStartTime=" + isStartTime + " >>> " +
                "time=" + DateUtils.formatWithPattern(time * 1000, "yyyy-MM-dd HH:mm:ss") + " >>> curTime=" +
                DateUtils.formatWithPattern(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        // Seconds to milliseconds, for the capture file name.
        playTimeMillis = time * 1000;
        if (isStartTime) {
            mTimeScaleRecyclerView.enableDrivenScroll();
            return;
        }
        long timeRecScrollTime = mTimeScaleRecyclerView.drivenScrollToTime(time);
        if (timeRecScrollTime > 0) {
            presenter.setIndicateTime(timeRecScrollTime);
            presenter.checkTimeRange(false, timeRecScrollTime, mTimeScaleRecyclerView.getEndTime(), dateListView.getCheckedItemPosition());
        }
    }

    //停止p2p视频流
    protected void stopVideoView() {
        // Stops the single view's stream only when it has a device bound, so calling it before
        // showDevice does nothing.
        if (mSingleVideoPlayView != null && presenter != null && mSingleVideoPlayView.getDevice() != null) {
            mSingleVideoPlayView.onPause();
            mSingleVideoPlayView.stopVideo();
        }
    }

    @Override
    public void hideControls() {
        // Stopping and starting again restarts the timed refresh cycle.
        mTimeScaleRecyclerView.stopTimedRefresh();
        mTimeScaleRecyclerView.startTimedRefresh();
    }

    @Override
    public void setEditMode(boolean autoSeek) {
        mSingleVideoPlayView.onResume();
        if (presenter.getPlayMode() == 3) {
            if (presenter.getBackPlayMode() == 1 &&
                    (mBtnCloudPlayAudio.getTag() == null || !(Boolean) mBtnCloudPlayAudio.getTag())) {
                mSingleVideoPlayView.startAudio();
                mBtnCloudPlayAudio.setTag(false);
            }
        }
        if (autoSeek) {
            mSingleVideoPlayView.startVideo();
        } else if (!autoSeek) {
            mRlDevSwitch.setVisibility(View.VISIBLE);
            mTvCameraStatus.setText(R.string.dev_camera_already_offline);
        }
    }

    /**
     * Hides the preview card and clears its tag, so the restore paths in setPortraitMode and the
     * player tap don't bring it back.
     */
    public void dismissDialog() {
        mFlCloudPreviewRoot.setTag(null);
        mFlCloudPreviewRoot.setVisibility(View.GONE);
    }

    @Override
    public void setSelectedCount(int backPlayMode) {
        Logger.debug("CloudPlayActivity", "setBackPlayMode >>> backPlayMode=" + backPlayMode
                + " >>> presenter.getBackPlayMode()=" + presenter.getBackPlayMode());
        if (backPlayMode == presenter.getBackPlayMode()) return;
        dismissDialog();
        if (backPlayMode == 0) {
        } else if (backPlayMode == 1 && !presenter.cloudOnlyMode) {
            DevCap devCap = mSingleVideoPlayView.getDevice().getDevCap();
            // A device without capability data is treated as having storage.
            boolean noStorage = devCap != null && !devCap.hasSdCard;
            if (noStorage) {
                if (!presenter.needRefreshSetMenu) {
                    // hideLoading sets the presenter back to cloud mode and may show the cloud ad;
                    // this is skipped while the presenter's needRefreshSetMenu is set.
                    hideLoading();
                }
                return;
            }
        }
        if (presenter.getPlayMode() != 2) {
            showMessageRes(2);
        }
        if (!presenter.autoSwitchEnabled) {
            String deviceName = getString(R.string.old_device);
            Device device = presenter.device;
            if (device != null) {
                // For a split device with a known sub-device, the sub-device name is used; without
                // a device the old-device string is used.
                if (device.isMultiSplit && presenter.subDevice != null) {
                    deviceName = presenter.subDevice.subDevName;
                } else {
                    deviceName = device.deviceName;
                }
            }
            String title = deviceName + "-" + getString(backPlayMode == 0 ?
                    R.string.cloud_play_title : R.string.TF_card_play_title);
            mTextTitle.setText(title);
        }
        initCloudEvents();
        presenter.switchBackPlayMode(backPlayMode);
    }

    @Override
    public long getCurrentPosition() {
        return mTimeScaleRecyclerView.getLastAlarmEventEndTime();
    }

    @Override
    public void hideLoading() {
        presenter.setBackPlayMode(0);
        Device device = presenter.device;
        boolean isOwn = device != null && (device.isOwn);
        if (isOwn) {
            Glide.with(this).load(getString(R.string.cloud_ad_image_url)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mImageViewCloudAd);
            mImageViewCloudAd.setTag("show");
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && isOwn) {
            mImageViewCloudAd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the preview spinner in place of the play icon until showFileName loads the image.
     */
    private void showPreviewLoading() {
        if (mImageView_cloudPreviewPlayVideo.isShown()) {
            mImageView_cloudPreviewPlayVideo.setVisibility(View.GONE);
        }
        if (!mPreviewProgressBar.isShown()) {
            mPreviewProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showResult(boolean isFromFile, boolean isPlaying, String filePath) {
        if (previewLoading) return;
        previewLoading = true;
        if (isFromFile) {
            File file = new File(filePath);
            byte[] data;
            data = new byte[32];
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                stream.read(data);
                int frameType = BitUtils.toInt(data, 8);
                if (frameType == 13) {
                    playing = false;
                }
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
                previewLoading = false;
            }
        } else {
            this.playing = isPlaying;
        }
        presenter.withAudio = this.playing;
    }

    @Override
    public CloudPlayer getVideoView() {
        return mVideoView;
    }

    @OnClick({R.id.fl_playRooter, R.id.btn_cloud_play_audio, R.id.btn_cloud_play_video_cut, R.id.btn_cloud_play_capture,
            R.id.fl_cloudPreviewRoot, R.id.iv_cloud_ad, R.id.tv_date, R.id.iv_backward,
            R.id.iv_forward})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_cloudPreviewRoot: {
                // A tap on the preview card replays only once the image has loaded and the play
                // icon shows.
                if (mImageView_cloudPreviewPlayVideo.isShown()) {
                    resetBackPlay();
                }
                break;
            }
            case R.id.fl_playRooter: {
                Logger.debug("CloudPlayActivity", "onViewClicked >>> mLlTimeScaleRooter.isShown()=" + mLlTimeScaleRooter.isShown());
                // Ignored until a day list is set, since there is no timeline to toggle yet.
                if (dateListView.getAdapter() == null) return;
                if (mFlCloudPreviewRoot.isShown()) {
                    // "Unclicked" records that a tap hid the card, so the next tap or a portrait
                    // switch shows it again.
                    mFlCloudPreviewRoot.setTag("Unclicked");
                    mFlCloudPreviewRoot.setVisibility(View.GONE);
                } else if (!mFlCloudPreviewRoot.isShown() && mFlCloudPreviewRoot.getTag() != null) {
                    mFlCloudPreviewRoot.setVisibility(View.VISIBLE);
                }
                mLlTimeScaleRooter.setVisibility(mLlTimeScaleRooter.isShown() ? View.GONE : View.VISIBLE);
                break;
            }
            case R.id.btn_cloud_play_capture: {
                // Capture is only for playback; cloud playback also needs player status 2, while
                // card playback may always capture.
                if (presenter.getPlayMode() == 2) return;
                if (mVideoView.getPlayerStatus() != 2 && presenter.getBackPlayMode() != 1) {
                    showToast(getString(R.string.cloud_play_cannot_capture_tip));
                } else {
                    String prefix = presenter.getBackPlayMode() == 1 ? "TF-" : "COULD-";
                    String playingFileName;
                    File dir = FileUtils.getDeviceDir(UserInfo.getUserName(), presenter.deviceId);
                    // Files go in the user's folder for this device and are named by prefix,
                    // playback time and .jpg. Card playback asks the single view to write the
                    // frame to that path, and the presenter then saves the capture.
                    playingFileName = dir.getAbsolutePath() + File.separator + prefix + DateUtils.formatDate(new Date(playTimeMillis), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) + ".jpg";
                    soundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                    if (presenter.getBackPlayMode() == 1) {
                        mSingleVideoPlayView.playRecordFile(playingFileName);
                    }
                    presenter.saveCapture(playingFileName);
                }
                break;
            }
            case R.id.btn_cloud_play_video_cut: {
                if (presenter.getPlayMode() == 2) return;
                presenter.startSaveVideo();
                break;
            }
            case R.id.btn_cloud_play_audio: {
                if (presenter.getPlayMode() == 2) return;
                // Toggles playback audio. Cloud mode flips the video view's quiet flag. Card mode
                // starts audio when the status is 31 (muted) and stops it otherwise, then reads
                // the status again. The button icon and its tag hold the result.
                boolean isQuiet;
                if (presenter.getBackPlayMode() == 0) {
                    mVideoView.setQuiet(!mVideoView.isQuiet());
                    isQuiet = mVideoView.isQuiet();
                } else if (presenter.getBackPlayMode() == 1) {
                    int p2pPlayAudioStatus = mSingleVideoPlayView.getAudioStatus();
                    Logger.debug("CloudPlayActivity", "onCloudViewClicked >>> audioStatus=" + p2pPlayAudioStatus);
                    if (p2pPlayAudioStatus == 31) {
                        mSingleVideoPlayView.startAudio();
                    } else {
                        mSingleVideoPlayView.stopAudio();
                    }
                    Logger.debug("CloudPlayActivity", "onCloudViewClicked >>> mMultiViewPlayView.getSingleView().getAudioStatus()=" + mSingleVideoPlayView.getAudioStatus());
                    isQuiet = (mSingleVideoPlayView.getAudioStatus() == 31);
                } else {
                    isQuiet = false;
                }
                Logger.debug("CloudPlayActivity", "onCloudViewClicked >>> isQuiet=" + isQuiet);
                mBtnCloudPlayAudio.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                        .getDrawable(isQuiet ? R.drawable.slt_play_audio_off : R.drawable.slt_play_audio_on), null, null);
                mBtnCloudPlayAudio.setTag(isQuiet);
                break;
            }
            case R.id.iv_cloud_ad: {
                PackageOrderActivity.startForDevice(this, presenter.deviceId);
                break;
            }
            case R.id.tv_date: {
                dateDialog.show();
                break;
            }
            case R.id.iv_backward: {
                // The list is newest-first, so going backward in time means a higher index; for
                // example, index 0 moves to 1. The oldest day gives the no-data toast.
                if (presenter.selectedDayIndex < dateListView.getAdapter().getCount() - 1) {
                    selectItem(presenter.selectedDayIndex + 1);
                } else {
                    showToast(getString(R.string.no_time_data));
                }
                break;
            }
            case R.id.iv_forward: {
                // Going forward in time means a lower index, down to the newest day at index 0.
                if (presenter.selectedDayIndex > 0) {
                    selectItem(presenter.selectedDayIndex - 1);
                } else {
                    showToast(getString(R.string.no_time_data));
                }
                break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug("CloudPlayActivity", "onConfigurationChanged >>> newConfig.orientation=" + newConfig.orientation
                + " >>> presenter.getCurrentPlayMode()=" + presenter.getPlayMode());
        if (presenter.getPlayMode() == 2) {
            presenter.setPlayerVisible(newConfig.orientation);
        } else {
            handleConfigChange(newConfig);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (soundPool != null) {
            int[] soundIds = {soundCamShot, soundRecord, soundGj, soundFw};
            for (int soundId : soundIds) {
                soundPool.stop(soundId);
            }
            soundPool.release();
        }
        if(mSingleVideoPlayView != null){
            mSingleVideoPlayView.release();
        }
        TalkManager.release(this);
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!presenter.checkIntentDevice()) {
            mSingleVideoPlayView.release();
            if (!presenter.openDeviceDetail()) finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter == null) return;
        presenter.onResumed();
        Device device = presenter.device;
        if (device != null && device.productType == 2) {
            device.setPushDoorCallingEnable(false);
        }
        if (presenter.servicePaid && presenter.getBackPlayMode() == 0 && dateListView.getAdapter() == null) {
            presenter.servicePaid = false;
            mImageViewCloudAd.setTag(null);
            mImageViewCloudAd.setVisibility(View.GONE);
            presenter.switchBackPlayMode(0);
        }
        if (presenter.getPlayMode() == 3) {
            resumePlayback();
        }
        if (presenter.sdCardFormatted && presenter.getBackPlayMode() == 1) {
            onTfCardFormatted();
        }
    }

    /**
     * Clears the formatted flag first so onStart does not reload again, then resets the timeline
     * and re-runs the presenter's switch for the current mode.
     */
    public void onTfCardFormatted() {
        Logger.debug("CloudPlayActivity", "TfCardIsFormatted");
        presenter.sdCardFormatted = false;
        dismissDialog();
        initCloudEvents();
        presenter.switchBackPlayMode(presenter.getBackPlayMode());
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter == null) return;
        stopVideoView();
        showPlayState(false);
        Device device = presenter.device;
        if (device != null && device.productType == 2) {
            device.setPushDoorCallingEnable(true);
        }
        if (presenter.getPlayMode() == 3) {
            pausePlayback();
        }
    }

    @Override
    public void setAdapter(BaseAdapter dateAdapter) {
        mImageViewCloudAd.setTag(null);
        mImageViewCloudAd.setVisibility(View.GONE);
        mLlTimeScaleRooter.setVisibility(View.VISIBLE);
        mLlTimeControlView.setVisibility(View.VISIBLE);
        dateListView.setAdapter(dateAdapter);
        selectItem(0);
    }

    @Override
    public void refreshList() {
        mVvProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void setTimeRange(long startTime, long endTime) {
        mTimeScaleRecyclerView.setTimeRange(startTime, endTime);
    }

    @Override
    public long getSeekTime() {
        return mTimeScaleRecyclerView.getLastNormalEventStartTime();
    }

    @Override
    public void seekTo(long time) {
        mTimeScaleRecyclerView.setCurrentTime(time);
    }

    @Override
    public void showErrorText(int number, String name) {
        if (number == dateListView.getCheckedItemPosition()) return;
        Logger.debug("CloudPlayActivity", "performSelectDay >>> dayNum=" + number + " >>> spinnerTag=" + name);
        dateListView.setTag(name);
        selectItem(number);
    }

    @Override
    public void showDeviceInfo(Device newDevice) {
        if (newDevice.isMultiSplit && presenter.getBackPlayMode() == 1) {
            boolean isOnline;
            if (presenter.subDevice == null) {
                return;
            }
            isOnline = presenter.subDevice.isOnline && newDevice.isPlatDevOnline();
            if (isOnline)
                mRlDevSwitch.setVisibility(View.INVISIBLE);
            else {
                mRlDevSwitch.setVisibility(View.VISIBLE);
                mTvCameraStatus.setText(R.string.dev_camera_already_offline);
            }
        }
    }

    @Override
    public void showNoStorageDialog(int resId) {
        showToast(getString(resId));
    }

    @Override
    protected int getLayoutId() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_cloud_play;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (presenter.device == null) {
            finish();
            return;
        }
        TalkManager.init(UlifeplusApp.instance, presenter.device.deviceSfwVer);
        boolean status = SystemBarUtils.hasNavigationBar(this);
        Logger.debug("status", "status=" + status);
        if (status) {
            dhHeight = SystemBarUtils.getNavigationBarHeight(this);
            Logger.debug("status", "mDhHeight=" + dhHeight);
        }
        Point screenSize = AppUtils.getScreenSize(this);
        mFlPlayRooter.getLayoutParams().height = (int) (screenSize.x * portraitRatio);
        mRlDevSwitch.setVisibility(View.INVISIBLE);
        mSingleVideoPlayView.setScreenType(11);
        mSingleVideoPlayView.setViewStatus(4);
        mSingleVideoPlayView.setSingleVideoEventBack(new SingleVideoPlayView.EventCallback() {
            @Override
            public void onEvent(int type, Object... args) {
                // Player events come by type code; types 16 and 17 pass their values from index 1
                // onward, the others at index 0.
                switch (type) {
                    case 10:
                        showPlayState((Boolean) args[0]);
                        break;
                    case 17:
                        onRecordCallback((RecordEventType) args[1], (Long) args[2], (Long) args[3]);
                        break;
                    case 11:
                        onDevResult((DevResult) args[0]);
                        break;
                    case 13:
                        onPlayRooterTapped();
                        break;
                    case 16:
                        onTfCallback((FrameType) args[1], (byte[]) args[2], (String) args[3]);
                        break;
                }
            }
        });
        // Up to 10 sounds can play at once, on the music stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = soundPool.load(this, R.raw.cam_shot, 1);
        soundRecord = soundPool.load(this, R.raw.record, 1);
        soundFw = soundPool.load(this, R.raw.fw, 1);
        soundGj = soundPool.load(this, R.raw.gj, 1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog_FS);
        View dialogView = View.inflate(this, R.layout.dialog_cloud_day_time, null);
        builder.setView(dialogView);
        dateDialog = builder.create();
        dateDialog.setCanceledOnTouchOutside(true);
        dateDialog.setCancelable(true);
        // The day list lives in the dialog layout; it must be found here before any call to
        // initCloudEvents or selectItem.
        dateListView = dialogView.findViewById(R.id.lv_date);

        showPlayState(false);
        // Opening the device detail can fail, and then the activity finishes before any back-play
        // mode is set.
        if (!presenter.openDeviceDetail()) {
            finish();
            return;
        }
        presenter.setPlayerVisible(getResources().getConfiguration().orientation);
        if (!presenter.autoSwitchEnabled) {
            showMessageRes(presenter.getPlayMode());
        }
        setSelectedCount(getIntent().getIntExtra("EXTRA_BACK_PLAY_MODE", 0));
    }

    @Override
    public void run() {
        boolean visible = (getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        if (!visible) {
            AppUtils.setImmersiveMode(CloudPlayActivity.this, true);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        Device newDevice;
        if (intent.hasExtra("EXTRA_SUB_DEVICE_ID")) {
            String subDeviceId = intent.getStringExtra("EXTRA_SUB_DEVICE_ID");
            String subDeviceName = intent.getStringExtra("EXTRA_SUB_DEVICE_NAME");
            String subDeviceCap = intent.getStringExtra("EXTRA_SUB_DEVICE_CAP");
            newDevice = new Device(presenter.deviceId, subDeviceCap, null);
            Device.SubDevice subDevice = new Device.SubDevice();
            subDevice.isOnline = false;
            subDevice.chnNum = 0;
            subDevice.subDevName = subDeviceName;
            subDevice.subId = subDeviceId;
            subDevice.devId = presenter.deviceId;
            newDevice.subDevList = Collections.synchronizedList(new ArrayList<>());
            newDevice.subDevList.add(subDevice);
        } else {
            newDevice = DeviceManager.getInstance().findDevice(presenter.deviceId);
        }
        if (newDevice != null) {
            presenter.device = newDevice;
            if (newDevice.isMultiSplit) {
                // For split devices, the sub-device comes from the presenter's channel and may be
                // null.
                presenter.subDevice = newDevice.findSubDeviceByChannel(presenter.channel);
            }
        }
        int currentPlayMode = intent.getIntExtra("EXTRA_CURRENT_PLAY_MODE", 2);
        boolean autoSwitchEnabled = intent.getBooleanExtra("EXTRA_OPEN_LIVE_STREAM", true);
        boolean cloudOnlyMode = intent.getBooleanExtra("EXTRA_ONLY_ONE_BACK_PLAY_MODE", false);
        long backPlayTime = intent.getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1);
        presenter.setPlayMode(currentPlayMode);
        presenter.autoSwitchEnabled = autoSwitchEnabled;
        presenter.cloudOnlyMode = cloudOnlyMode;
        // The auto back-play time waits here until autoSeek, showFileName or selectItem uses it;
        // -1 means none.
        presenter.expiredCheckTime = backPlayTime;
        mSingleVideoPlayView.setOpenLiveStream(autoSwitchEnabled);
    }

}
