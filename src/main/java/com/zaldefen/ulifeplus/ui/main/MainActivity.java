/*
 * Runs the app's main screen, where three ShadeView indicators switch content: camera shows the
 * device-list fragment at index 0, mine shows the mine fragment at index 1, and mall opens a
 * separate web activity instead of a fragment. initData registers for platform callbacks and asks
 * for a version check, whose result in onPlatResult may start UpdateActivity. It then builds or
 * recovers the two fragments and, under fixed conditions, fetches a push token on a worker thread.
 * That token reaches HuaweiTokenReceiver by broadcast. onDestroy removes the callback and
 * unregisters that receiver.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.result.CheckAppVersionResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.ui.update.UpdateActivity;
import com.zaldefen.ulifeplus.views.ShadeView;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import app.ui.BaseActivity;
import app.data.PlatformModule;
import event.DevEventListener;
import logging.Logger;
import app.misc.AppUtils;
import app.misc.GoogleServiceUtils;
import app.misc.Prefs;
import app.model.AppVersion;
import app.platform.session.ServerManager;
import task.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * App主界面
 */
public class MainActivity extends BaseActivity implements DevEventListener {

	@BindView(R.id.id_indicator_camera)
	ShadeView mIdIndicatorCamera;
	@BindView(R.id.id_indicator_mall)
	ShadeView mIdIndicatorMall;
	@BindView(R.id.id_indicator_mine)
	ShadeView mIdIndicatorMine;

	/**
	 * Holds the indicators in camera, mall, mine order so resetIndicators can clear them in one
	 * loop.
	 */
	List<ShadeView> indicators;//引用
	/**
	 * Index in fragments of the tab now shown; selectTab treats it as the fragment to hide and
	 * then updates it, except for index 2, which never changes it.
	 */
	int currentIndex = 0;
	/**
	 * Index 0 is the device list and index 1 the mine page; onNewIntent relies on index 0 being
	 * the device list.
	 */
	List<Fragment> fragments;//tab Fragment


	/**
	 * Starts at zero, so the difference on the first press is far above 2000 and the first press
	 * always shows the exit tip.
	 */
	long lastBackPressTime;//双击退出时间


	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected void initData(Bundle savedInstance) {
		PlatformModule.getInstance().addCallback(this);
		// The answer comes back to onPlatResult as checkAppVersion.
		PlatformModule.getInstance().checkAppVersion();
		indicators = new ArrayList<>();
		indicators.add(mIdIndicatorCamera);
		indicators.add(mIdIndicatorMall);
		indicators.add(mIdIndicatorMine);

		// After recreation the fragment manager may already hold fragments under the class simple
		// names that selectTab used as tags; reusing them keeps a second copy out of the
		// container.
		if (savedInstance == null) {
			fragments = new ArrayList<>();
			DevListFragmentCM deviceListFragment = new DevListFragmentCM();
			MineFragmentCM mineFragment = new MineFragmentCM();
			fragments.add(deviceListFragment);
			fragments.add(mineFragment);
		} else {
			fragments = new ArrayList<>();
			FragmentManager fm = getSupportFragmentManager();
			Fragment lastDevFm = fm.findFragmentByTag(DevListFragmentCM.class.getSimpleName());
			Fragment lastMineFm = fm.findFragmentByTag(MineFragmentCM.class.getSimpleName());
			fragments.add(lastDevFm == null ? new DevListFragmentCM() : lastDevFm);
			fragments.add(lastMineFm == null ? new MineFragmentCM() : lastMineFm);
		}

		// Clears every indicator, then marks the device tab and shows it, so the screen always
		// opens on index 0.
		resetIndicators();
		mIdIndicatorCamera.setChecked(true);
		mIdIndicatorCamera.setIconAlpha(1.0f);
		selectTab(0);
		// Google sign-in is tried only for the special overseas group when no FCM token is
		// available and isGoogleApiAvailable also passes.
		if (AppUtils.isSpecialOverseasUser() && !GoogleServiceUtils.isFcmTokenAvailable()) {
			if (GoogleServiceUtils.isGoogleApiAvailable(this)) {
				GoogleServiceUtils.signInWithGoogle(MainActivity.this);
			}
		}

		//华为推送注册
		if (ServerManager.environment == 102 && 1 == getResources().getInteger(R.integer.user_type) && AppUtils.getPhoneBrandType() == 10) {
			pushTokenReceiver = new HuaweiTokenReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("PUSH_TOKEN_ACTION");
			registerReceiver(pushTokenReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			// The token request runs on a new thread instead of the main thread, and its result
			// comes back through a broadcast.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Logger.log("HuawerHmsMessageService", "start:" + getPackageName());
					String token = null;
					try {
						// On ApiException the token stays null and no broadcast is sent.
						token = HmsInstanceId.getInstance(UlifeplusApp.instance).getToken("HUAWEI_APP_ID", "HCM");
					} catch (ApiException e) {
						e.printStackTrace();
						Logger.log("HuawerHmsMessageService", e.getMessage());
					}
					if (!TextUtils.isEmpty(token)) {
						Intent intent = new Intent();
						intent.setAction("PUSH_TOKEN_ACTION");
						// Setting the package makes the broadcast explicit to this app, which the
						// RECEIVER_NOT_EXPORTED registration above requires.
						intent.setPackage(getPackageName());
						intent.putExtra("PUSH_TOKEN_HUAWEI", token);
						sendBroadcast(intent);
					}
					Logger.log("HuawerHmsMessageService", getPackageName());
					// the token itself is a credential and is not written to the log
					Logger.log("HuawerHmsMessageService", "getToken=" + (TextUtils.isEmpty(token) ? token : "<hidden>"));
				}
			}).start();
		}
		// The mall indicator is visible only when the server URL equals the CN value; otherwise it
		// is GONE, and selectTab(2) cannot be reached from the UI.
		boolean isCN = TextUtils.equals("CN_URL", ServerManager.getInstance().getUrl());
		mIdIndicatorMall.setVisibility(isCN ? View.VISIBLE : View.GONE);
	}

	/**
	 * Set only when the push branch in initData runs and null otherwise, which onDestroy checks
	 * before unregistering.
	 */
	protected HuaweiTokenReceiver pushTokenReceiver;


	@Override
	public void onBackPressed() {
		// A press more than 2000 ms after the last tip shows the tip and restarts the window. Two
		// presses 1500 ms apart log out; two presses 2500 ms apart just show the tip again.
		if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
			lastBackPressTime = System.currentTimeMillis();
			showToast(getString(R.string.exit_tip));
		} else {
			// The activity closes only in complete, after logout has finished, and it hides the
			// loading shown in onStart first.
			PlatformModule.getInstance().logout(MainActivity.this, true, new PlatformModule.LogoutCallback() {
				@Override
				public void onStart() {
					showMessage(null, false);
				}

				@Override
				public void complete() {
					hideLoading2();
					MainActivity.super.onBackPressed();
				}
			});
		}
	}

	@OnClick({R.id.id_indicator_camera, R.id.id_indicator_mall, R.id.id_indicator_mine})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.id_indicator_camera:
				resetIndicators();
				mIdIndicatorCamera.setChecked(true);
				mIdIndicatorCamera.setIconAlpha(1.0f);
				selectTab(0);
				break;
			// The indicators are left as they were because the mall opens as its own activity and
			// the current tab stays underneath.
			case R.id.id_indicator_mall:
				selectTab(2);
				break;
			case R.id.id_indicator_mine:
				resetIndicators();
				mIdIndicatorMine.setChecked(true);
				mIdIndicatorMine.setIconAlpha(1.0f);
				selectTab(1);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PlatformModule.getInstance().removeCallback(this);
		if (pushTokenReceiver != null) {
			unregisterReceiver(pushTokenReceiver);
			pushTokenReceiver = null;
		}
	}

	@Override
	protected void handleIntent(Intent data) {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only types 1001 and 1002 refresh the device list; 1001 also schedules the rename dialog
		// unless the added device came from a share.
		int type = intent.getIntExtra("EXTRA_NEW_INTENT_TYPE", -1);
		if (1001 == type || 1002 == type) {
			DevListFragment devListFragment = (DevListFragment) fragments.get(0);
			devListFragment.mIdLr.refresh();
			if (1001 == type && !(AddDeviceInfo.getInfo().isShareAdd)) {
				// Fires after 1000 ms, reads the device uid and name from AddDeviceInfo and then
				// releases it, so that info must still be set when it runs.
				BaseActivity.handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						String devUid = AddDeviceInfo.getInfo().devUid;
						String devName = AddDeviceInfo.getInfo().devName;
						devListFragment.showRenameDialog(devUid, devName);
						AddDeviceInfo.release();
					}
				}, 1000L);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPlatResult(PlatResult platResult) {
		// Only a successful checkAppVersion result is handled; other commands and non-zero codes
		// are ignored.
		int respCode = platResult.getResponseCode();
		PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
		if (PlatResult.PlatCmd.checkAppVersion == platCmd && respCode == 0) {
			AppVersion appVersion = ((CheckAppVersionResult) platResult).getAppVersion();
			UpdateInfo info = UpdateInfo.getInstance();
			info.setApkUrl(appVersion.packageUrl);// 更新包下载路径
			info.setNewVersionName(appVersion.versionName);
			info.setNewVersionCode(appVersion.versionNumber);
			info.setUpdateContent(appVersion.updateDes);
			// An update is offered only for a strictly larger version code, such as server 120
			// against installed 118; equal codes do nothing.
			boolean needUpdate = info.getNewVersionCode() > AppUtils.getVersionCode(this);
			if (needUpdate) {
				// The remote MD5 is fetched on the task executor, and UpdateActivity starts only
				// if a non-empty MD5 comes back.
				TaskExecutor.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						info.setAutoUpdate(false);
						info.setMd5(AppUtils.fetchRemoteMd5(info.getApkUrl()));
						if (!TextUtils.isEmpty(info.getMd5())) {
							UpdateActivity.start(MainActivity.this, info);
						}
					}
				});
			}
		}
	}


	/**
	 * Static, so it holds no activity reference. It stores the token in PlatformModule with push
	 * type 2, registers it with the platform and saves it in Prefs under the same key used as the
	 * broadcast extra.
	 */
	public static class HuaweiTokenReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String token = intent.getStringExtra("PUSH_TOKEN_HUAWEI");
			Logger.log("HuawerHmsMessageService", "onReceive huawei token=" + (TextUtils.isEmpty(token) ? token : "<hidden>"));
			if (!TextUtils.isEmpty(token)) {
				PlatformModule.pushType = 2;
				PlatformModule.pushToken = token;
				PlatformModule.getInstance().registerPush(2, token);
				Prefs.putString("PUSH_TOKEN_HUAWEI", token);
			}
		}
	}

	/**
	 * Leaves every indicator unchecked with alpha 0; callers then check one and set its alpha to
	 * 1.
	 */
	public void resetIndicators() {
		for (int i = 0; i < indicators.size(); i++) {
			indicators.get(i).setChecked(false);
			indicators.get(i).setIconAlpha(0);
		}
	}

	/**
	 * Index 2 launches the mall web page and leaves the fragments untouched; indices 0 and 1 swap
	 * fragments in the id_fl container.
	 */
	public void selectTab(int index) {
		if (index == 2) {
			MallActivity.launch(this, getString(R.string.online_store_page_title), "https://console.example/dashboard-store/index.html");
		} else {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			Fragment fragment = fragments.get(currentIndex);
			Fragment toggleFragment = fragments.get(index);
			// Switching hides the current fragment and either adds the target on first use or
			// shows it. Going from 0 to 1 the first time adds the mine fragment under the tag
			// MineFragmentCM, which initData looks up after recreation.
			if (fragment != toggleFragment) {
				if (!toggleFragment.isAdded()) {
					ft.hide(fragment).add(R.id.id_fl, toggleFragment, toggleFragment.getClass().getSimpleName());
				} else {
					ft.hide(fragment).show(toggleFragment);
				}
			} else {
				if (!toggleFragment.isAdded()) {
					ft.add(R.id.id_fl, toggleFragment, toggleFragment.getClass().getSimpleName()).show(toggleFragment);
				} else {
					for (Fragment f : fragments) {
						if (f != toggleFragment && f.isAdded()) {
							ft.hide(f);
						}
					}
					ft.show(toggleFragment);
				}
			}
			// currentIndex changes only after the commit, so the next call hides this fragment.
			ft.commit();
			currentIndex = index;
		}
	}
}
