/*
 * Lets the user build a new scene task for a device, or view and rename an existing one, pairing a
 * list of sensors with a list of conditions. A nonzero sceneTaskId from the intent puts the screen
 * in view mode: the presenter loads the task into showSceneTask, which locks the add items and
 * then asks for the device's current sensors so showDevSensorList can flag entries no longer
 * present. In create mode the two add items open ShowSensorListActivity, and onActivityResult
 * stores each returned selection as parallel lists and shows save once both lists have rows. Save
 * either sends the whole new task or only a rename, and each successful reply returns to
 * SceneTaskListActivity and finishes this screen.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.add;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.setting.scenetask.SceneTaskListActivity;
import com.zaldefen.ulifeplus.ui.setting.scenetask.item.ShowSensorListActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;

import app.model.DeviceEntry;
import app.model.Record;
import app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddSceneActivity extends BaseActivity<AddScenePresenter> implements AddSceneView{

    @BindView(R.id.text_title)
    TextView textViewTitle;
    //保存
    @BindView(R.id.right_text)
    TextView textViewRight;
    @BindView(R.id.lv_sensor_list)
    ListView lvSensorList;
    @BindView(R.id.lv_condition_list)
    ListView lvConditionList;
    @BindView(R.id.tv_no_sensor)
    TextView tvNoSensor;
    @BindView(R.id.tv_no_condition)
    TextView tvNoCondition;
    //场景名
    @BindView(R.id.scene_name)
    SettingItemView tvSceneName;
    //删除场景
    @BindView(R.id.tv_scene_task_delete)
    TextView tvSceneTaskDelete;
    @BindView(R.id.add_scene)
    SettingItemView sivAddScene;
    //设置条件
    @BindView(R.id.add_condition)
    SettingItemView sivAddCondition;

    /**
     * Device id from the intent; every presenter call uses it, and it is handed back as
     * EXTRA_DEVICE_ID on each return to the list screen.
     */
    private String deviceId;
    /**
     * Name from the intent, overwritten by an accepted rename; it is shown in view mode and sent
     * by the modify request.
     */
    private String sceneName;
    /**
     * Zero, the getIntExtra default, means a new task; any other value selects view mode and the
     * modify and delete paths.
     */
    private int sceneTaskId;
    /**
     * Defaults to 1 when the intent lacks it; only the modify request reads this field.
     */
    private int exeEnable;
    AlertDialog sceneDialog;
    /**
     * The four sensor lists are parallel, index i describing one selected sensor; the request 17
     * result replaces them together, and they start empty, so saving with no selection builds no
     * sensor records.
     */
    private ArrayList<String> sensorNames = new ArrayList<>();
    private ArrayList<String> sensorIds = new ArrayList<>();
    private ArrayList<Integer> sensorTypes = new ArrayList<>();
    private ArrayList<Integer> sensorStatuses = new ArrayList<>();
    /**
     * Parallel condition lists, replaced by the request 19 result; no status list is kept for
     * conditions.
     */
    private ArrayList<String> conditionNames = new ArrayList<>();
    private ArrayList<String> conditionIds = new ArrayList<>();
    private ArrayList<Integer> conditionTypes = new ArrayList<>();
    /**
     * Records of a loaded task, set only by showSceneTask; while a list is null, showDevSensorList
     * leaves the matching list view untouched.
     */
    List<Record> conditionList;
    List<Record> sensorList;
    /**
     * Set when a modify request is sent so onSceneTaskModified navigates only for a save made on
     * this screen; cleared before finishing.
     */
    private boolean saveRequested = false;

    /**
     * Renders the loaded task once the device's sensor list arrives. Each record is matched by
     * name against the entries with a linear scan; a record with no match, or every record when
     * devSensorList is null, gets the already_delete text appended to its value. Example: record
     * name s1, value Door, and no entry named s1 gives the row Door followed by that text.
     */
    @Override
    public void showDevSensorList(List<DeviceEntry> devSensorList) {
        if (sensorList != null) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Record record : sensorList) {
                boolean isRecoverd = false;
                if (devSensorList != null) {
                    for (DeviceEntry deviceEntry : devSensorList) {
                        if (deviceEntry.name.equals(record.name)) {
                            isRecoverd = true;
                            break;
                        }
                    }
                }
                Map<String, Object> map = new HashMap<>();
                // The key sensor must match the from array below, or the row's text view is not
                // filled.
                map.put("sensor", isRecoverd ? record.value : record.value + getResources().getString(R.string.already_delete));
                list.add(map);
            }
            //创建simpleAdapter
            SimpleAdapter adapter = new SimpleAdapter(this, list,
                    R.layout.checked_scene_item,//布局
                    new String[]{"sensor"}, //数据
                    new int[]{R.id.tv_left_text});//由数据映射所对应的索引组件
            //将适配器加载到lv上
            lvSensorList.setAdapter(adapter);
            // An empty task list shows the no_add_sensor hint; otherwise the hint is cleared so it
            // does not sit beside rows.
            if (sensorList.size() < 1) {
                tvNoSensor.setText(getResources().getText(R.string.no_add_sensor));
            } else {
                tvNoSensor.setText("");
            }
        }

        // Same matching for the condition records; the two lists are handled independently, so
        // either may be null alone.
        if (conditionList != null) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Record record : conditionList) {
                boolean isRecoverd = false;
                if (devSensorList != null) {
                    for (DeviceEntry deviceEntry : devSensorList) {
                        if (deviceEntry.name.equals(record.name)) {
                            isRecoverd = true;
                            break;
                        }
                    }
                }
                Map<String, Object> map = new HashMap<>();
                map.put("sensor", isRecoverd ? record.value : record.value + getResources().getString(R.string.already_delete));
                list.add(map);
            }
            //创建simpleAdapter
            SimpleAdapter adapter = new SimpleAdapter(this, list,
                    R.layout.checked_scene_item,//布局
                    new String[]{"sensor"}, //数据
                    new int[]{R.id.tv_left_text});//由数据映射所对应的索引组件
            //将适配器加载到lv上
            lvConditionList.setAdapter(adapter);
            if (conditionList.size() < 1) {
                tvNoCondition.setText(getResources().getText(R.string.no_add_condition));
            } else {
                tvNoCondition.setText("");
            }
        }
    }

    /**
     * Finishing after the start keeps this screen off the back stack once its task is gone.
     */
    @Override
    public void onSceneTaskDeleted() {
        Intent intent = new Intent(this, SceneTaskListActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        startActivity(intent);
        finish();
    }

    /**
     * Returns to the list with the current sensor selection attached under the same keys the
     * picker result uses.
     */
    @Override
    public void onSceneTaskAdded() {
        Intent intent = new Intent(this, SceneTaskListActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("sensorNameList", sensorNames);
        intent.putStringArrayListExtra("sensorNameList", sensorNames);
        intent.putStringArrayListExtra("sensorIdList", sensorIds);
        intent.putIntegerArrayListExtra("sensorTypeList", sensorTypes);
        intent.putIntegerArrayListExtra("sensorStatusList", sensorStatuses);
        startActivity(intent);
        finish();
    }

    /**
     * Stores the loaded lists and switches to view mode: delete shown, save hidden, both add items
     * disabled. The exe list feeds the condition view and the if list the sensor view. Rendering
     * waits for the device sensor list requested at the end.
     */
    @Override
    public void showSceneTask(int sceneTaskId, List<Record> exeSensorList, List<Record> ifSensorList) {
        this.conditionList = exeSensorList;
        this.sensorList = ifSensorList;
        tvSceneTaskDelete.setVisibility(View.VISIBLE);
        textViewRight.setVisibility(View.GONE);
        sivAddScene.setEnabled(false);
        sivAddCondition.setEnabled(false);
        // Replaces the default title set in handleIntent with the name from the intent.
        tvSceneName.setRightText(sceneName);
        presenter.requestDevSensorList(deviceId);
    }

    /**
     * Reads the launch extras and fills the name item, so tvSceneName must already be bound.
     * Without sceneTaskCount the item shows the plain setting_scene_task text; with a count of 3
     * it shows that text with 3 appended, which becomes the name saved for a new task unless
     * renamed.
     */
    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        sceneName = intent.getStringExtra("sceneName");
        sceneTaskId = intent.getIntExtra("sceneTaskId", 0);
        exeEnable = intent.getIntExtra("exeEnable", 1);
        int sceneTaskCount = intent.getIntExtra("sceneTaskCount", 0);
        if (sceneTaskCount == 0) {
            tvSceneName.setRightText(getString(R.string.setting_scene_task));
        } else {
            tvSceneName.setRightText(getString(R.string.setting_scene_task) + sceneTaskCount);
        }

        // Only an existing task is loaded; its reply reaches showSceneTask through the presenter.
        if (sceneTaskId != 0) {
            presenter.requestSceneTask(sceneTaskId);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        textViewTitle.setText(R.string.setting_scene_task);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_scene_goscomm;
    }

    /**
     * Handles both picker results. Request 17 with result 18 replaces the sensor selection,
     * request 19 with result 20 replaces the conditions; any other pair changes no list but still
     * rechecks the save button. Rows use the key sensorName, so a picked list of Door and Window
     * gives two rows and clears the hint.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four extras are read before the codes are checked; the condition branch ignores the
        // status list.
        ArrayList<String> nameList = data.getStringArrayListExtra("sensorNameList");
        ArrayList<String> idList = data.getStringArrayListExtra("sensorIdList");
        ArrayList<Integer> typeList = data.getIntegerArrayListExtra("sensorTypeList");
        ArrayList<Integer> statusList = data.getIntegerArrayListExtra("sensorStatusList");
        if (requestCode == 17 && resultCode == 18) {
            sensorNames = nameList;
            sensorIds = idList;
            sensorTypes = typeList;
            sensorStatuses = statusList;
            if (nameList != null && nameList.size() >= 1) {
                tvNoSensor.setText("");
            } else {
                tvNoSensor.setText(getResources().getText(R.string.no_add_sensor));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < nameList.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("sensorName", nameList.get(i));
                list.add(map);
            }
            //创建simpleAdapter
            SimpleAdapter adapter = new SimpleAdapter(this, list,
                    R.layout.checked_scene_item,//布局
                    new String[]{"sensorName"}, //数据
                    new int[]{R.id.tv_left_text});//由数据映射所对应的索引组件
            //将适配器加载到lv上
            lvSensorList.setAdapter(adapter);
        } else if (requestCode == 19 && resultCode == 20) { //选择执行动作
            conditionNames = nameList;
            conditionIds = idList;
            conditionTypes = typeList;
            if (nameList != null && nameList.size() >= 1) {
                tvNoCondition.setText("");
            } else {
                tvNoCondition.setText(getResources().getText(R.string.no_add_condition));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < nameList.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("sensorName", nameList.get(i));
                list.add(map);
            }
            //创建simpleAdapter
            SimpleAdapter adapter = new SimpleAdapter(this, list,
                    R.layout.checked_scene_item,//布局
                    new String[]{"sensorName"}, //数据
                    new int[]{R.id.tv_left_text});//由数据映射所对应的索引组件
            //将适配器加载到lv上
            lvConditionList.setAdapter(adapter);
        }
        // Counts come from the adapters, so the check also covers a list set by an earlier result;
        // save shows only when both have at least one row.
        if (lvSensorList.getCount() > 0 && lvConditionList.getCount() > 0) {
            textViewRight.setVisibility(View.VISIBLE);
            textViewRight.setText(R.string.save);
        } else {
            textViewRight.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches the four bound clicks by view id.
     */
    @OnClick({R.id.right_text, R.id.scene_name, R.id.add_scene, R.id.add_condition})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                // New task: one Record is built per selected index, with name = id, value =
                // display name and code = type. The name sent is the text now on the name item,
                // either the default or the rename. exeEnable is always 1 here. The sensors (When)
                // go out first, as the request's IfSensorList, the conditions (Then do) as its
                // ExeSensorList.
                if (sceneTaskId == 0) {
                    String sceneName = tvSceneName.getRightText();
                    String userName = UserInfo.getUserName();
                    int exeEnable = 1;
                    List<Record> exeSensorList = new ArrayList<>();
                    List<Record> ifSensorList = new ArrayList<>();
                    // The ids list sets the loop length, so the name and type lists must be at
                    // least as long, or get throws IndexOutOfBoundsException.
                    for (int i = 0; i < sensorIds.size(); i++) {
                        Record exeSensor = new Record();
                        exeSensor.name = sensorIds.get(i);
                        exeSensor.value = sensorNames.get(i);
                        exeSensor.code = sensorTypes.get(i);
                        exeSensorList.add(exeSensor);
                    }
                    for (int i = 0; i < conditionIds.size(); i++) {
                        Record ifSensor = new Record();
                        ifSensor.name = conditionIds.get(i);
                        ifSensor.value = conditionNames.get(i);
                        ifSensor.code = conditionTypes.get(i);
                        ifSensorList.add(ifSensor);
                    }
                    presenter.saveNewScene(userName, deviceId, sceneName, exeEnable, exeSensorList, ifSensorList);
                } else {
                    // Existing task: only the current name and the intent's exeEnable are sent;
                    // the lists are not resent.
                    String userName = UserInfo.getUserName();
                    presenter.modifySceneTask(userName, deviceId, sceneTaskId, sceneName, exeEnable);
                    // Set after the request so the modified reply leads back to the list.
                    saveRequested = true;
                }
                break;

            case R.id.scene_name:
                // The dialog is shown first and then has its content replaced by the inflated
                // layout, so its window exists when it is styled. onDialogClick reads the name
                // field through sceneDialog, so that field must keep this dialog.
                sceneDialog = new AlertDialog.Builder(this).show();
                View renameView = LayoutInflater.from(AddSceneActivity.this).inflate(R.layout.dialog_item, null);
                TextView tvTitle = renameView.findViewById(R.id.tv_title);
                tvTitle.setText(R.string.rename);
                sceneDialog.getWindow().setBackgroundDrawable(null);
                sceneDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                Window window = sceneDialog.getWindow();
                window.setContentView(renameView);
                // AlertDialog sets this flag when its own content has no text field; clearing it
                // lets the soft keyboard open for the field in the custom layout.
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                break;

            // Opens the picker in type 0 with the current sensor ids; the selection returns
            // through onActivityResult as request 17.
            case R.id.add_scene: {
                Intent it = new Intent(this, ShowSensorListActivity.class);
                it.putExtra("EXTRA_DEVICE_ID", deviceId);
                it.putExtra("type", 0);
                it.putStringArrayListExtra("sensorIdList", sensorIds);
                startActivityForResult(it, 17);
            }
            break;

            // Same picker in type 1 with the current condition ids, returning as request 19.
            case R.id.add_condition: {//设置执行动作
                Intent it = new Intent(this, ShowSensorListActivity.class);
                it.putExtra("EXTRA_DEVICE_ID", deviceId);
                it.putExtra("type", 1);
                it.putStringArrayListExtra("sensorIdList", conditionIds);
                startActivityForResult(it, 19);
            }
            break;
        }
    }

    /**
     * 删除场景
     *
     * @param view 被点击的view
     */
    public void onDeleteClick(View view) {
        // Deletes the task named by sceneTaskId; success arrives at onSceneTaskDeleted.
        String userName = UserInfo.getUserName();
        presenter.deleteSceneTask(userName, deviceId, sceneTaskId);
    }

    /**
     * Handles the rename dialog's buttons. Confirm shows save before validating, so save stays
     * visible even when a toast rejects the name. The name is trimmed, then an empty result or one
     * over 15 characters is rejected and the dialog stays open; for example, Kitchen with
     * surrounding spaces becomes Kitchen, 7 characters, and is accepted.
     */
    public void onDialogClick(View view) {
        switch (view.getId()) {
            case R.id.tv_positive:
                textViewRight.setVisibility(View.VISIBLE);
                textViewRight.setText(R.string.save);
                sceneName = ((TextView) sceneDialog.findViewById(R.id.et_address_name)).getText().toString().trim();
                if (sceneName.equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.null_string), Toast.LENGTH_SHORT).show();
                    return;
                } else if (sceneName.length() > 15) {
                    Toast.makeText(this, getResources().getString(R.string.long_string), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only an accepted name reaches the item and closes the dialog; the field keeps it
                // for a later modify.
                tvSceneName.setRightText(sceneName);
                sceneDialog.dismiss();
                break;
            // Cancel closes the dialog and keeps the earlier name.
            case R.id.tv_nagetive:
                sceneDialog.dismiss();
                break;
        }
    }

    /**
     * Ignores modify replies unless this screen sent the request; the flag is cleared before
     * finishing.
     */
    @Override
    public void onSceneTaskModified() {
        if (saveRequested) {
            Intent intent = new Intent(this, SceneTaskListActivity.class);
            intent.putExtra("EXTRA_DEVICE_ID", deviceId);
            startActivity(intent);
            saveRequested = false;
            finish();
        }
    }
}
