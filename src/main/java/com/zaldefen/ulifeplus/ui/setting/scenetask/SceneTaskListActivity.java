/*
 * Lists a device's scene tasks and lets each one switch between type 1 and type 0. A toggle starts
 * a request chain that shares selectedScene and pendingExecState. The chain fetches the scene's if
 * list, then sensor states, sends the new exec state to each matching sensor, and finally updates
 * the scene on the server and redraws. Sensor lists passed in the launching intent are pushed to
 * the device with exec state 1. A loading dialog covers the chain, with an 8-second fallback
 * dismissal.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.setting.scenetask.add.AddSceneActivity;
import com.suke.widget.SwitchButton;

import adapter.SceneTaskAdapter;
import app.model.Channel;
import app.model.Record;
import app.device.model.FirmwareInfo;
import app.misc.LoadingDialogs;
import app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneTaskListActivity extends BaseActivity<SceneTaskPresenter> implements SceneTaskView, AdapterView.OnItemClickListener, SwitchButton.OnCheckedChangeListener {

    @BindView(R.id.text_title)
    TextView textViewTitle;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.lv_scene)
    ListView lvSceneList;

    private String deviceId;
    /**
     * Four parallel lists read from the intent; index i in each list describes the same sensor.
     */
    ArrayList<String> sensorNames;
    ArrayList<String> sensorIds;
    ArrayList<Integer> sensorTypes;
    ArrayList<Integer> sensorStatuses;
    List<Channel> sceneTaskList;
    List<Record> ifSensorList;       // sensor in if

    /**
     * Scene whose switch was toggled last; it is read back once the device answers the sensor
     * update.
     */
    Channel selectedScene;
    /**
     * Exec state the toggled scene moves to: 0 or 1, the opposite of its type at the moment of the
     * tap.
     */
    int pendingExecState;

    Handler handler = new Handler();

    /**
     * Fallback that hides the loading dialog when no reply arrives within the delay posted in
     * onCheckedChanged.
     */
    Runnable dismissLoadingTask=new Runnable() {
        @Override
        public void run() {
            LoadingDialogs.dismissLoading();
        }
    };

    public static void launch(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SceneTaskListActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    public void onSceneStateUpdated() {
        LoadingDialogs.dismissLoading();
        // Cancels the pending fallback, so that this toggle's timer cannot hide a later toggle's
        // dialog early.
        handler.removeCallbacks(dismissLoadingTask);
        if(selectedScene!=null) {
            String userName = UserInfo.getUserName();

            // The local type changes before the server confirms, and the redraw below shows it at
            // once.
            if (pendingExecState==0) {
                selectedScene.type = 0;    // disabled
                presenter.updateScene(userName, deviceId, selectedScene.id, selectedScene.name, 0);
            } else {
                selectedScene.type = 1;
                presenter.updateScene(userName, deviceId, selectedScene.id, selectedScene.name, 1);
            }

            // Rebuilds the adapter from the same list, so the row's switch matches the new type.
            showSceneList(sceneTaskList);
        }
    }

    @Override
    public void showSceneList(List<Channel> sceneTaskList) {
        // With no scenes, the user is sent to create one and this screen closes. A null list stops
        // here. An empty list continues and sets an empty adapter on the finishing screen.
        if (sceneTaskList == null || sceneTaskList.size() < 1) {
            Intent intent = new Intent(this, AddSceneActivity.class);
            intent.putExtra("EXTRA_DEVICE_ID", presenter.deviceId);
            startActivity(intent);
            finish();
            if (sceneTaskList == null) {
                return;
            }
        }
        this.sceneTaskList=sceneTaskList;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Channel sceneTask : sceneTaskList) {
            Map<String, Object> m = new HashMap<>();
            m.put("sceneName", sceneTask.name);
            // A row's switch is on only for type 1; any other type shows it off.
            m.put("exec", sceneTask.type == 1 ? true : false);
            list.add(m);
        }
        final SceneTaskAdapter adapter = new SceneTaskAdapter(this, list);
        adapter.setOnCheckedChangeListener(this);
        lvSceneList.setAdapter(adapter);
    }

    @Override
    public void onIfExeListLoaded(int sceneTaskId, List<Record> exeSensorList, List<Record> ifSensorList) {
        // Only the if list is kept; it filters which sensors onSensorStateLoaded updates.
        this.ifSensorList=ifSensorList;
        // The presenter sends this as a device sensor state request, and its reply comes back in
        // onSensorStateLoaded.
        presenter.fetchSceneIfExeList(0, 0, null);
    }

    @Override
    public void onSensorStateLoaded(List<FirmwareInfo> sensors) {
        if(sensors==null)
            return;
        for(FirmwareInfo sensor : sensors) {
            // FirmwareInfo fields are reused here: version holds the sensor id compared with
            // Record.name, fileSize holds the type and offset holds the status.
            String gosId = sensor.version;
            // If ifSensorList is null, nothing is sent, so onSceneStateUpdated never runs and only
            // the 8-second fallback hides the dialog.
            if(ifSensorList!=null) {
                for(Record r : ifSensorList) {
                    if(gosId.equals(r.name)) {
                        int type=sensor.fileSize;
                        int status=sensor.offset;
                        // A sensor that matches several if records is sent once for each match.
                        presenter.setSensorState(0, type, gosId, status, pendingExecState);
                    }
                }
            }
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        sensorNames = intent.getStringArrayListExtra("sensorNameList");
        sensorIds = intent.getStringArrayListExtra("sensorIdList");
        sensorTypes = intent.getIntegerArrayListExtra("sensorTypeList");
        sensorStatuses = intent.getIntegerArrayListExtra("sensorStatusList");
        // All four lists must be present. The loop then relies on the other three being at least
        // as long as sensorIds.
        if (sensorIds == null || sensorNames == null || sensorTypes == null || sensorStatuses == null)
            return;
        for (int i = 0; i < sensorIds.size(); i++) {
            // Each reply reaches onSceneStateUpdated, which does nothing while selectedScene is
            // still null.
            presenter.setSensorState(0, sensorTypes.get(i), sensorIds.get(i), sensorStatuses.get(i), 1);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        textViewTitle.setText(R.string.setting_scene_task);
        rightImg.setImageDrawable(getResources().getDrawable(R.drawable.add_icon));
        rightImg.setVisibility(View.VISIBLE);
        lvSceneList.setOnItemClickListener(this);
        String userName = UserInfo.getUserName();
        // The reply arrives in showSceneList through the presenter; a failed reply leaves the list
        // as it was.
        presenter.fetchSceneTaskList(userName, deviceId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_list_goscomm;
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        LoadingDialogs.showLoading(this);
        // onSceneStateUpdated cancels this 8000 ms fallback when the device answers.
        handler.postDelayed(dismissLoadingTask, 8000);
        // The switch's parent must be a direct row of the ListView. Its adapter position is taken
        // as the position in sceneTaskList.
        View rl = (View) switchButton.getParent();
        int index = lvSceneList.getPositionForView(rl);
        selectedScene = sceneTaskList.get(index);
        if (selectedScene.type == 1) {
            pendingExecState=0;      // pendingExecState respond to the new state after pressing the button
        } else {
            pendingExecState=1;
        }
        // deleteScene sends the platform's if and exe list request for this scene id, and its
        // reply arrives in onIfExeListLoaded.
        presenter.deleteScene(selectedScene.id);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that created
        // the activity.
        setIntent(intent);
        sensorNames = intent.getStringArrayListExtra("sensorNameList");
        sensorIds = intent.getStringArrayListExtra("sensorIdList");
        sensorTypes = intent.getIntegerArrayListExtra("sensorTypeList");
        sensorStatuses = intent.getIntegerArrayListExtra("sensorStatusList");
        if (sensorIds != null && sensorNames != null && sensorTypes != null && sensorStatuses != null) {
            for (int i = 0; i < sensorIds.size(); i++) {
                presenter.setSensorState(0, sensorTypes.get(i), sensorIds.get(i), sensorStatuses.get(i), 1);
            }
        }
        // Re-runs setup and fetches the list again; deviceId keeps the value read in handleIntent.
        initData(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The name comes from the row's text view, while position indexes sceneTaskList for the id
        // and exec type.
        TextView tvSceneName = view.findViewById(R.id.tv_left_text);
        String scenename = tvSceneName.getText().toString();
        Intent intent = new Intent(this, AddSceneActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("sceneName", scenename);
        intent.putExtra("sceneTaskId", sceneTaskList.get(position).id);
        intent.putExtra("exeEnable", sceneTaskList.get(position).type);
        startActivity(intent);
    }

    /**
     * Picks the number for a new scene's default name: the largest N among names made of the scene
     * task title followed by digits, plus one. Example: the title followed by 3, the title
     * followed by 10, and Home give 11. No matching name gives 1, and a null list passes 0.
     */
    public void rightClick(View view) {
        Intent intent = new Intent(this, AddSceneActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        int i = 0;
        if (sceneTaskList != null) {
            // The title is followed by one or more digits, and the whole name must match.
            String pattern = getString(R.string.setting_scene_task) + "\\d{1,}";
            for (Channel sceneTask : sceneTaskList) {
                if (sceneTask.name != null) {
                    String sceneTaskName = sceneTask.name;
                    if (sceneTaskName.matches(pattern)) {
                        sceneTaskName = sceneTaskName.replace(getString(R.string.setting_scene_task), "");
                        // a number too long to parse is skipped
                        if (sceneTaskName.length() > 9) {
                            continue;
                        }
                        // Nine digits at most always fit in an int, so parseInt cannot overflow
                        // here; a number equal to i leaves i unchanged.
                        if (i > Integer.parseInt(sceneTaskName)) {
                            continue;
                        } else {
                            i = Integer.parseInt(sceneTaskName);
                        }
                    }
                }
            }
            ++i;
            intent.putExtra("sceneTaskCount", i);
        } else {
            intent.putExtra("sceneTaskCount", 0);
        }
        startActivity(intent);
    }
}
