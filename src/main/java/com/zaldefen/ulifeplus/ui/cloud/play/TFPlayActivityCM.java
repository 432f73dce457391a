/*
 * Screen that plays one recording stored on a device through a local VideoView, with delete and
 * download buttons. handleIntent reads the time range and message type, and initData builds the
 * presenter's player. For message type 1 it queries a 30-minute window and lets the presenter
 * choose a record; otherwise it asks for the range directly. The presenter answers through
 * showMessage with a local mp4 path, through setDownloading after a delete, and through
 * showPlayPosition for storage errors. On destroy the cached file is removed unless it was kept,
 * and the player is released.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import device.DeviceManager;
import app.misc.DialogHelper;
import player.CloudPlayer;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

import java.io.File;

public class TFPlayActivityCM extends TFPlayViewStub {

    @BindView(R.id.videoView)
    GosCloudVideoView mVideoView;
    @BindView(R.id.video_view)
    VideoView video_view;

    boolean canRetry = true;

    long startTime, endTime;
    int messageType;


    /**
     * Launches the screen for result with request code 101. No MESSAGE_TYPE extra is put, so such
     * launches read 0 and play the given start-to-end range directly.
     */
    public static void start(Activity activity, String deviceId, int decChn, long startDate, long endDate) {
        Intent intent = new Intent(activity, TFPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", decChn);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", startDate);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", endDate);
        activity.startActivityForResult(intent, 101);
    }


    @Override
    public CloudPlayer getPlayer() {
        return mVideoView;
    }


    @Override
    public void showPlayPosition(int msgId) {
        // The no-cloud-and-no-card notice uses a standard dialog; any other id shows the fixed
        // no-SD layout, whose text does not depend on msgId. Either button closes the screen.
        if (msgId == R.string.no_cloud_and_sdcard_notice) {
            DialogHelper.showDialog(this, -1, msgId, false, -1, null, -1, null, R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    TFPlayActivityCM.this.finish();
                }
            });
        } else {
            final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Dialog_FS).create();
            final View view = LayoutInflater.from(this).inflate(R.layout.layout_no_sd_dialog, null);
            Button btn_sure = view.findViewById(R.id.tv_no_sd_sure_btn);
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    TFPlayActivityCM.this.finish();
                }
            });
            dialog.setView(view);
            dialog.show();
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Missing extras fall back to 0 and 20, which gives playRecord a length of 20.
        startTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0);
        endTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", 20);
        messageType = intent.getIntExtra("MESSAGE_TYPE", 0);
    }

    @Override
    public void setDownloading(boolean downloading) {
        dismissLoading();
        if (downloading) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void initData(Bundle state) {
        super.initData(state);
        Device curDevice = DeviceManager.getInstance().findDeviceById(presenter.deviceId);
        if (curDevice != null) {
            setToolbarTitle(curDevice.deviceName);
        }
        // initPlayer must run before any playRecord or queryRecords call, since those use the
        // device and player it sets up.
        presenter.initPlayer();

        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // On a playback error the local file is deleted and fetched again the same way as
                // in initData, but only once per screen; canRetry stops a second failure from
                // looping.
                if (TextUtils.isEmpty(videoPath)) {
                    return false;
                }
                File file = new File(videoPath);
                if (file.exists()) {
                    file.delete();
                    // Retry the playback once after dropping the broken local file
                    if (canRetry) {
                        canRetry = false;
                        showLoading();
                        if (messageType != 1)
                            presenter.playRecord(startTime, endTime - startTime);
                        else if (messageType == 1) {
                            presenter.queryRecords(startTime, startTime + 30 * 60);
                        }
                    }
                }
                return false;
            }
        });
        // For message type 1 the window is startTime plus 1800 seconds. Otherwise the length
        // endTime minus startTime is passed, so 100 to 160 gives 60.
        if (messageType != 1) {
            showLoading();
            presenter.playRecord(startTime, endTime - startTime);

        } else if (messageType == 1) {
            presenter.queryRecords(startTime, startTime + 30 * 60);
        }
    }

    @OnClick({R.id.iv_delete, R.id.iv_download})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                DeviceManager.getInstance().findDeviceById(presenter.deviceId);
                dialog.setTitle(R.string.notice_care);
                dialog.setMessage(R.string.delete_confirm);

                dialog.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoading();
                        long time[] = new long[2];
                        // For message type 1 the presenter's queryStart and queryEnd hold the
                        // picked record's bounds once one is chosen, or the queried window before
                        // that, and those are deleted instead of the intent range.
                        if (messageType == 1) {
                            time[0] = presenter.queryStart;
                            time[1] = presenter.queryEnd;
                        } else {
                            time[0] = startTime;
                            time[1] = endTime;
                        }
                        presenter.deleteRecords(time);

                    }
                });
                dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                break;
            case R.id.iv_download:
                // Download only confirms and keeps the file already cached; it does not fetch
                // again.
                presenter.download();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tf_play_activity;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // saved is set by download and by a cache hit in playRecord; in any other case the
            // cached mp4 is deleted here.
            if (!presenter.saved) {
                presenter.deleteSavedFile();
            }
            presenter.releasePlayer();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the last shown video from the beginning when the screen comes back.
        if (!TextUtils.isEmpty(videoPath)) {
            showMessage(videoPath);
        }

    }

    /**
     * Path of the last file handed to the VideoView, read by onResume and by the error listener.
     */
    String videoPath;

    @Override
    public void showMessage(String path) {
        dismissLoading();
        // A null or empty path from the presenter means nothing could be fetched, which shows as a
        // toast.
        if (!TextUtils.isEmpty(path)) {
            videoPath = path;
            video_view.setVideoPath(path);
            video_view.seekTo(0);
            video_view.requestFocus();
            video_view.start();
        } else {
            showToast(R.string.failed_get_video);
        }
    }
}
