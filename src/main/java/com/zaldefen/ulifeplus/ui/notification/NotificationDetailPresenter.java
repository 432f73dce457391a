/*
 * Drives the notification detail screen. showMessage fills the view from a push message, then
 * either opens the device's media at once or refreshes the session. The replies to that refresh
 * arrive in onPlatResult as server-address, login and device-list results and end in
 * checkDeviceAndOpen. For one alarm and device type the presenter also rings, vibrates, wakes the
 * screen and lifts the keyguard, and it posts itself as a Runnable that stops all of this after
 * ten seconds. currentUid is set only once the device is confirmed, and openDeviceView depends on
 * it.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import app.data.DataModuleManager;
import app.data.PlatformModule;
import app.misc.AlarmMessages;
import app.misc.AppUtils;
import app.misc.CryptoUtils;
import app.misc.ErrorMessages;
import app.misc.FileUtils;
import app.misc.Prefs;
import app.misc.ToastUtils;
import app.model.DeviceEntity;
import app.platform.session.ServerManager;
import app.ui.DevicePresenter;

import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivity;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivity;

import device.DeviceManager;

import logging.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationDetailPresenter extends DevicePresenter<NotificationView> implements
    Runnable {

  /**
   * Kept so that later device-list replies and openDeviceView act on the message last passed to
   * showMessage.
   */
  private PushMessage pushMessage;
  /**
   * Each alarm resource is null while not held; startAlarm creates it lazily and stopAlarm
   * releases it and sets it back to null.
   */
  PowerManager.WakeLock wakeLock;
  KeyguardManager.KeyguardLock keyguardLock;
  Vibrator vibrator;
  MediaPlayer mediaPlayer;
  /**
   * Created on the constructing thread's looper and used only to post and cancel this presenter's
   * auto-stop run().
   */
  Handler handler = new Handler();
  /**
   * Non-empty only after checkDeviceAndOpen has found the message's device in the device list.
   */
  private String currentUid;

  public void showMessage(int devType, PushMessage pushMessage) {
    // Cleared before the null check so that a null message leaves no stale uid or message from an
    // earlier call.
    this.pushMessage = null;
    currentUid = null;
    if ( pushMessage != null ) {
      showLoading(false);
      this.pushMessage = pushMessage;
      String msgType = AlarmMessages.getAlarmTypeName(activity, pushMessage.alarmType);
      // tsDisplay is read as milliseconds since the epoch and formatted in the default time zone.
      String msgTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(pushMessage.tsDisplay));
      Device device = DeviceManager.getInstance().getDevice(pushMessage.uid);
      // Prefers the locally known device name and falls back to the name carried in the message
      // when the uid is not in DeviceManager.
      String msgFrom = device == null ? pushMessage.name : device.deviceName;
      String comeFrom = String.format(activity.getString(R.string.come_from), msgFrom);
      view.showNotification(msgType,msgTime,comeFrom);
      view.showHumiture(pushMessage.humitureValue, pushMessage.alarmType);
      // Media opens at once only with a session and a known device. Otherwise the session refresh
      // leads through onPlatResult to a new device list, and checkDeviceAndOpen runs from there.
      if ( hasUserSession() ) {
        if ( !isDeviceExist(pushMessage.uid) ) {
          deviceManager.refreshSession();
        } else {
          checkDeviceAndOpen(pushMessage);
        }
      } else {
        deviceManager.refreshSession();
      }
      startAlarm(devType, pushMessage.alarmType);
    }
  }

  private void startAlarm(int devType, int alarmType) {
    // Cancels any pending auto-stop, so a repeated alarm restarts the ten-second window instead of
    // adding a second timer.
    handler.removeCallbacks(this);
    // Only the pair device type 11 with alarm type 22 rings. For example, device type 11 with
    // alarm type 5 goes to stopAlarm and silences any alarm still running.
    if ( 22 != alarmType ) {
      stopAlarm();
    } else if ( 11 != devType ) {
      stopAlarm();
    } else {
      // The two locks are created together here and nulled together in stopAlarm, so a null
      // keyguardLock also means the wake lock must be made again.
      if ( keyguardLock == null ) {
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
            | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
      }
      // Android wake locks are reference counted by default, so acquiring only when not held keeps
      // the single release in stopAlarm enough.
      if ( !wakeLock.isHeld() ) {
        wakeLock.acquire();
      }
      if ( keyguardLock == null ) {
        KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("unLock");
      }
      keyguardLock.disableKeyguard();
      // The first value is the delay before vibrating, and the values then alternate between on
      // and off. With repeat index 0 the pattern waits 1 s, buzzes 1 s, pauses 1 s, buzzes 1 s and
      // loops until cancel.
      long[] pattern = { 1000, 1000, 1000, 1000 };
      if ( vibrator == null ) {
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, 0);
      } else {
        if ( !vibrator.hasVibrator() ) {
          vibrator.vibrate(pattern, 0);
        }
      }
      try {
        if ( mediaPlayer == null ) {
          Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
          mediaPlayer = new MediaPlayer();
          mediaPlayer.setDataSource(activity, uri);
          mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
          mediaPlayer.setLooping(true);
        }
        // The player is prepared and started only when not already playing, so a repeat alarm does
        // not restart the ringtone.
        if ( !mediaPlayer.isPlaying() ) {
          mediaPlayer.prepare();
          mediaPlayer.start();
        }
      } catch ( Exception e ) {
        e.printStackTrace();
      }
      handler.postDelayed(this, 10 * 1000);
    }
  }

  /**
   * Each resource is nulled even when releasing it throws, so the next startAlarm always builds
   * fresh objects instead of reusing a broken one.
   */
  public void stopAlarm() {
    if ( keyguardLock != null ) {
      try {
        keyguardLock.reenableKeyguard();
        keyguardLock = null;
      } catch ( Exception e ) {
        e.printStackTrace();
        keyguardLock = null;
      }
    }
    if ( wakeLock != null ) {
      try {
        // WakeLock.release throws when the lock is not held; the catch still clears the field.
        wakeLock.release();
        wakeLock = null;
      } catch ( Exception e ) {
        e.printStackTrace();
        wakeLock = null;
      }
    }
    if ( vibrator != null ) {
      try {
        vibrator.cancel();
        vibrator = null;
      } catch ( Exception e ) {
        e.printStackTrace();
        vibrator = null;
      }
    }
    try {
      if ( mediaPlayer != null ) {
        if ( mediaPlayer.isPlaying() ) {
          mediaPlayer.stop();
        }
        // A released MediaPlayer cannot be reused, which is why the field is set to null
        // afterwards.
        mediaPlayer.release();
        mediaPlayer = null;
      }
    } catch ( Exception e ) {
      e.printStackTrace();
      mediaPlayer = null;
    }
  }

  @Override public void onDevResult(String devUid, DevResult devResult) {
  }

  /**
   * Handles the session chain in order: a server address leads to connectServer, a login leads to
   * a device-list request, and a device list leads to checkDeviceAndOpen. A non-zero code at any
   * step dismisses loading, shows the error and replaces this screen with login.
   */
  @Override public void onPlatResult(PlatResult result) {
    PlatResult.PlatCmd platCmd = result.getPlatCmd();
    int errorCode = result.getResponseCode();
    if ( PlatResult.PlatCmd.appGetBSAddress == platCmd ) {
      if ( errorCode == 0 ) {
        connectServer();
      } else {
        dismissLoading();
        showShortToast(ErrorMessages.getMessage(errorCode));
        startActivityAndFinish(LoginActivityCM.class);
      }
    } else if ( PlatResult.PlatCmd.login == platCmd ) {
      if ( errorCode == 0 ) {
        deviceManager.refreshDeviceList();
        // Push registration happens only for one server environment and ROM type, and only when a
        // token is stored. The type and token are also recorded in PlatformModule.
        if ( ServerManager.environment == 102 ) {
          if ( AppUtils.getRomType() == 10 ) {
            String huawei_token = Prefs.getString("PUSH_TOKEN_HUAWEI", null);
            if ( !TextUtils.isEmpty(huawei_token) ) {
              PlatformModule.pushType = 2;
              PlatformModule.pushToken = huawei_token;
              deviceManager.registerPush(2, huawei_token);
            }
          }
        }
      } else {
        dismissLoading();
        showShortToast(ErrorMessages.getMessage(errorCode));
        startActivityAndFinish(LoginActivityCM.class);
      }
    } else if ( PlatResult.PlatCmd.getDeviceList == platCmd ) {
      if ( errorCode == 0 ) {
        // The converted list replaces DeviceManager's devices before checkDeviceAndOpen checks the
        // stored message's uid against them.
        List<DeviceEntity> list = ((GetDeviceListResult) result).getDeviceEntityList();
        DeviceManager.getInstance().setDevices(AppUtils.toDeviceList(list));
        checkDeviceAndOpen(pushMessage);
      } else {
        dismissLoading();
        showShortToast(ErrorMessages.getMessage(errorCode));
        startActivityAndFinish(LoginActivityCM.class);
      }
    }
  }

  /**
   * Goes to the login screen when the user has logged out (true when absent; login writes false,
   * logout true) or when account, password or key time is empty.
   */
  public void connectServer() {
    String account = Prefs.getString(Prefs.PrefKey.ACCOUNT, "");
    String pwd = Prefs.getString(Prefs.PrefKey.PWD, "");
    String keyTime = Prefs.getString(Prefs.PrefKey.KEY_TIME, "");
    String countryCode = Prefs.getString(Prefs.PrefKey.COUNTRY_CODE, "");
    if ( Prefs.getBoolean(Prefs.PrefKey.LOGGED_OUT, true) || TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(keyTime) ) {
      startActivityAndFinish(LoginActivityCM.class);
      return;
    }
    // Long.parseLong throws if the stored key time is not numeric, because only emptiness is
    // checked above. The result comes back to onPlatResult as a login command.
    String deCryPwd = CryptoUtils.safeDecrypt(account,
        CryptoUtils.padLongTo16Digits(Long.parseLong(keyTime)));

    deviceManager.loginWithPassword(deCryPwd, pwd, countryCode, false);
  }

  private void checkDeviceAndOpen(PushMessage pushMessage) {
    Logger.debug("NotificationDetailPresenter", "checkDeviceIsExist >>> dismissLoading");
    dismissLoading();
    DataModuleManager dataModule = DataModuleManager.getInstance();
    if ( isDeviceExist(pushMessage.uid) ) {
      // The read flag is written and persisted only on the first open of a message.
      if ( !pushMessage.isRead ) {
        pushMessage.isRead = true;
        if ( dataModule != null ) {
          dataModule.updatePushMessage(pushMessage, false);
        }
      }
      currentUid = pushMessage.uid;
      Device device = DeviceManager.getInstance().getDevice(pushMessage.uid);
      // Type 2 looks for a file keyed by the uid plus "0", so uid "ABC" uses "ABC0". Types 3 and 4
      // use the bare uid.
      if ( device.deviceType == 2 ) {
        String fPath = FileUtils.getPushFilePath(UserInfo.getUserName(), device.deviceUid + "0");
        view.playLocalVideo(fPath);
      } else if ( device.deviceType == 4 || device.deviceType == 3 || device.deviceType == 3 ) {
        String fPath = FileUtils.getPushFilePath(UserInfo.getUserName(), device.deviceUid);
        view.playLocalVideo(fPath);
      } else {
        // Other device types play the message URL directly when it matches either hosting
        // substring. Otherwise they play the stored file only if it exists, passing its
        // modification time, and play nothing when the file is missing.
        if ( pushMessage.url.contains("aliyun") || pushMessage.url.contains("oss") ) {
          //线上推送图片地址展示
          view.playVideo(Uri.parse(pushMessage.url), false, 0);
        } else {
          String fPath = FileUtils.getPushFilePath(UserInfo.getUserName(), currentUid);
          File file = new File(fPath);
          if ( file.exists() ) {
            view.playVideo(Uri.fromFile(file), true, file.lastModified());
          }
        }
      }
    } else {
      if ( dataModule != null ) {
        dataModule.deletePushMessage(pushMessage);//这里删掉没有的推送记录
      }
      showShortToast(activity.getString(R.string.this_device_is_not_detected) + pushMessage.name);
    }
  }

  /**
   * Scans the list linearly and returns false for a null or empty list. uid must be non-null
   * whenever the list has entries.
   */
  public boolean isDeviceExist(String uid) {
    List<Device> devList = DeviceManager.getInstance().getDevices();
    if ( devList != null && devList.size() > 0 ) {
      for ( Device device : devList ) {
        if ( uid.equals(device.deviceUid) ) {
          return true;
        }
      }
    }
    return false;
  }

  // Without a session, requests the server address so that login can follow.
  public boolean hasUserSession() {
    if ( UlifeplusApp.instance.userInfo == null ) {
      deviceManager.refreshSession();
      return false;
    }
    return true;
  }

  public void openDeviceView(boolean isLocalPlayBack) {
    long tsNow = System.currentTimeMillis();
    // An empty uid means checkDeviceAndOpen never confirmed the device, so nothing is opened.
    if ( TextUtils.isEmpty(currentUid) ) {
      showShortToast(activity.getString(R.string.this_device_is_not_detected) + pushMessage.name);
      return;
    }
    Device device = DeviceManager.getInstance().getDevice(currentUid);
    // The device can be missing if the list changed since the message was shown. In that case only
    // an error toast appears, and this activity stays open.
    if ( device == null ) {
      ToastUtils.showToast(activity, activity.getString(R.string.error_code_10093), Toast.LENGTH_SHORT);
    } else {
      // For local playback the device goes to the view whatever its type.
      if ( isLocalPlayBack ) {
        view.openDevice(device);
      } else {
        if ( device.deviceType == 2 ) {
          // nothing to open for this device type
        } else if ( device.deviceType == 3 ) {
          Intent intent = new Intent(activity, MainActivityCM.class);
          activity.startActivity(intent);
          VrPlayActivity.start(activity, device.deviceUid, device.deviceName, 1, device.isPlatDevOnline());
        } else if ( device.deviceType == 4 ) {
          Intent intent = new Intent(activity, MainActivityCM.class);
          activity.startActivity(intent);
          VrPlayActivity.start(activity, device.deviceUid, device.deviceName, 0, device.isPlatDevOnline());
        } else {
          // Alarm type 22 goes straight to live play without starting the main screen.
          if ( 22 == pushMessage.alarmType ) {
            PlayActivity.launch(activity, device.deviceUid, 0);
          } else {
            Intent intent = new Intent(activity, MainActivityCM.class);
            activity.startActivity(intent);
            //是否在当前时间的1分钟内
            if ( tsNow < pushMessage.tsDisplay + 60 * 1000 ) {
              PlayActivity.launch(activity, device.deviceUid, 0);
            }
            else if ( !device.isSuportCloud && !device.isSupportTF ) {
              PlayActivity.launch(activity, device.deviceUid, 0);
            }
            else {
              // For example, with cloud true and TF false, enterPlatContinue is 0 and
              // reDetectCloud is true. The start time is passed in seconds, so 100000 ms becomes
              // 100.
              int enterPlatContinue = device.isSuportCloud ? 0 : 1;
              boolean reDetectCloud = device.isSuportCloud != device.isSupportTF;
              CloudPlayActivity.start(activity, pushMessage.uid, pushMessage.channel,
                  2, enterPlatContinue, false, reDetectCloud,
                  pushMessage.tsDisplay / 1000l);
            }
          }
        }
      }
      // Reached for every non-null device, including type 2 where nothing is opened.
      activity.finish();
    }
  }

  /**
   * Runs ten seconds after startAlarm posts it and ends the ringing, vibration and screen locks.
   */
  @Override public void run() {
    stopAlarm();
    if ( activity != null ) {
      activity.isFinishing();
    }
  }
}
