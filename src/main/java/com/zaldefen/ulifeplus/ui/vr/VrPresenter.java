package com.zaldefen.ulifeplus.ui.vr;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevSwitchResult;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;

import java.io.File;
import java.util.TimeZone;

import app.ui.DevicePresenter;

import app.device2.CommandConnection;

import app.device.model.AvFrame2;

import app.misc.FileUtils;

import device.DeviceManager;

import device.DeviceSettings;

import logging.Logger;

import talk.TalkPlayer;
import talk.TalkPlayerLive;
import talk.TalkPlayerTf;

/**
 * Presenter for the VR play screen. It handles the device connection, talk, playback, recording
 * and snapshots for deviceId.
 */
public class VrPresenter extends DevicePresenter<VrView> implements DeviceSettings {

    private CommandConnection connection;
    private Device device;
    private String recordPath;
    private TalkPlayer player;
    private int playerType;
    private int channel2;
    // sound state: 31 off, 32 turning on, 30 on
    private int talkState = 31;
    private int requestedSwitch;
    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String uid, DevResult devResult) {
        int responseCode = devResult.getResponseCode();
        if (devResult.getDevCmd() == DevResult.DevCmd.connect) {
            if (connection == null) {
                return;
            }
            // Seconds since the epoch, narrowed to int.
            int timeZoneGMT = (int)(System.currentTimeMillis() / 1000);
            // Raw offset in whole hours plus 48. For example, UTC+8 gives 56, UTC-5 gives 43, and
            // UTC+5:30 truncates to 53.
            int timeZone = TimeZone.getDefault().getRawOffset() / 3600000 + 24 +24;
            // setStreamQuality is sent both before and after startVideo on connect.
            connection.setStreamQuality(0, 0);
            connection.startVideo(0, "EXAMPLEVENDOR", timeZoneGMT, timeZone, this);
            connection.setStreamQuality(0, 0);
            connection.getDevCapability(0);
        } else if (devResult.getDevCmd() == DevResult.DevCmd.startTalk) {
            if (responseCode == BaseResult.ResultCode.SUCCESS) {
                view.onTalkStateChanged(true);
            }
        }else if (devResult.getDevCmd() == DevResult.DevCmd.getDevSwitch) {
            if (devResult.getResponseCode() == 0) {
                GetDevSwitchResult result = (GetDevSwitchResult) devResult;
                device.setCamSwitchStatus(result.getDevSwitch());
                // A switch value of 1 means on. The value is also stored on the device.
                view.onDeviceStatus(device.isOwn, result.getDevSwitch() == 1 ? true : false);
            }
        } else if (devResult.getDevCmd() == DevResult.DevCmd.setDevSwitch) {
            if (devResult.getResponseCode() == 0) {
                // A successful set records the requested switch state.
                device.setCamSwitchStatus(requestedSwitch);
                view.onDeviceStatus(device.isOwn, requestedSwitch == 1);
            }
        }
    }

    public void switchRecord(boolean recording) {
        // True means a recording is running: it is stopped and the gallery refreshed so the file
        // shows. False starts one at a new path.
        if (recording) {
            File recordFile = new File(recordPath);
            view.onRecordStop(recordPath);
            FileUtils.refreshGallery(activity, recordPath);
        } else {
            recordPath = FileUtils.getRecordPath(UserInfo.getUserName(), deviceId);
            view.onRecordStart(recordPath);
        }
    }

    public void startPlay() {
        // A device without a connection ends the call here.
        device = DeviceManager.getInstance().getDevice(deviceId);
        connection = device.getConnection();
        if (connection == null) {
            return;
        }
        if (connection.isConnected()) {
            int timeZoneGMT = (int) (System.currentTimeMillis() / 1000);
            int timeZone = TimeZone.getDefault().getRawOffset() / 3600000 + 24 + 24;
            Logger.debug("devuser", "--------3-11--------::");
            connection.startVideo(0, "EXAMPLEVENDOR", timeZoneGMT, timeZone, this);
            connection.setStreamQuality(0, 0);
            connection.getDevCapability(0);
        } else {
            Logger.debug("devuser", "--------4-11--------::");
            connection.connect(0);
        }
        // getDevSwitch is sent whether or not the connection was already up.
        connection.getDevSwitch(0);
    }

    public void release() {
        if (connection == null) {
            return;
        }
        connection.stopVideo(0, this);
        connection.stopAudio(0);
        connection.removeListener(this);
        connection.removeStreamListener(this);
        // With connection cleared, openSound and closeSound do nothing and isChannelReady returns
        // false.
        connection = null;
    }

    /**
     * Sends setDevSwitch with the given state (1 turns the camera on); the reply is handled in
     * onDevResult.
     */
    public boolean switchDevice(int status) {
        if (connection == null) {
            return false;
        }
        requestedSwitch = status;
        return connection.setDevSwitch(0, status);
    }

    /**
     * Applies the sound state the voice button passes: true opens the device's sound, false
     * closes it.
     */
    public void updateSound(boolean on) {
        if (on) {
            openSound();
        } else {
            closeSound();
        }
    }

    public boolean isChannelReady(int channel) {
        if (connection == null) {
            return false;
        } else {
            return connection.getDevSwitch(channel);
        }
    }

    public void takePhoto() {
        String snapshotPath = FileUtils.getSnapshotPath(UserInfo.getUserName(), deviceId);
        view.onSnapshot(snapshotPath);
    }

    /**
     * Turns the camera's sound on: asks the camera for its sound and starts the view's player.
     * Does nothing without a connection or when the sound is not off.
     */
    public void openSound() {
        if (connection == null) {
            return;
        }
        // Only the off state turns it on. 32 is set and replaced within this call, so callers
        // only see 31 or 30.
        if (talkState == 31) {
            talkState = 32;
            connection.startAudio(0);
            view.startAudio();
            talkState = 30;
        }
    }

    public void setTalkEnabled(boolean enabled) {
        if (enabled) {
            connection.startAudio(0);
        } else {
            connection.stopAudio(0);
        }
    }

    public void closeSound() {
        if (connection == null) {
            return;
        }
        // Only sound that is on can be turned off. Other states ignore the call.
        if (talkState == 30) {
            talkState = 31;
            connection.stopAudio(0);
            view.stopAudio();
        }
    }

    /** The sound state: 31 off, 30 on. */
    public int getTalkMode() {
        return talkState;
    }

    // talk state: 53 closed, 51 and 52 open
    public int streamState = 53;
    public boolean startTalk() {
        // Starts only from 53 and returns player.startSession's result (the camera's talk channel
        // is asked for), or false when already open. openStream must have created the player
        // first.
        if (streamState == 53) {
            streamState = 51;
            boolean started = player.startSession();
            if (!started) {
                streamState = 53;
            }
            return started;
        }
        return false;
    }
    public boolean stopTalk() {
        if (streamState == 51 ||
                streamState == 52){
            streamState = 53;
            player.stop();
        }
        // Always returns false, whether or not talk was stopped.
        return false;
    }

    @Override
    public void onFrameData(String uid, AvFrame2 avFrame2) {
        if (avFrame2 != null) {
            byte[] frameData = avFrame2.data;
            // The view gets its own copy, separate from the frame object's buffer.
            byte[] frameCopy = new byte[frameData.length];
            System.arraycopy(frameData, 0, frameCopy, 0, frameData.length);
            if (view != null) {
                view.onFrameData(frameCopy);
            }
        }
        System.gc();
    }

    public void openStream(int n) {
        // The same type is a no-op. Otherwise the old player is closed and released. 11 builds a
        // live player and 10 a TF player, both on the current connection and channel2.
        if (n != playerType) {
            if (player != null) {
                player.stop();
                player.release();
            }
            if (11 == n) {
                player = new TalkPlayerLive(channel2, connection, 20) {
                    @Override
                    public void onResult(DevResult devResult) {
                    }
                };
            } else if (10 == n) {
                player = new TalkPlayerTf(channel2, connection, 20) {
                    @Override
                    public void onResult(DevResult devResult) {

                    }
                };
            }
            playerType = n;
        }
    }
}
