/*
 * Lets the user pick sensors of one device for a scene or a condition and returns the picks to the
 * calling screen. handleIntent reads the device id, the list type and any sensor ids chosen
 * earlier. initData then asks the presenter for the sensor list, which comes back through
 * showSensorList. That method turns each DeviceEntry into a row map, filters the rows by list type
 * into data and seeds listData with rows chosen earlier. Row clicks toggle a map's checked flag
 * and keep listData in step, and finishWithResult, reached by the back image or the system back
 * key, packs listData into parallel lists on the result intent.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.item;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.model.DeviceEntry;
import app.ui.BaseActivity;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowSensorListActivity extends BaseActivity<ShowSensorPresenter> implements ShowSensorView, AdapterView.OnItemClickListener{
    @BindView(R.id.text_title)
    TextView textViewTitle;
    @BindView(R.id.lv_scene)
    ListView lvScene;

    private String deviceId;
    /**
     * 0 selects scene sensors (types 2, 3 and 4) and 1 selects condition sensors (type 1); any
     * other value shows no rows and sets no result.
     */
    private int listType;
    /**
     * Rows shown in the list after filtering, so ListView positions index into it; stays null
     * until showSensorList gets a non-null list.
     */
    private List<Map<String, Object>> data;
    /**
     * Sensor ids chosen before this screen opened; null when the extra is absent.
     */
    private ArrayList<String> sceneIDs;

    /**
     * Rows currently chosen, in the order they were chosen; these are the same map objects as in
     * data, so a toggled checked flag shows in both.
     */
    private List<Map<String, Object>> listData = new ArrayList<>();

    /**
     * 返回
     */
    @Override
    public void backClick(View view) {
        finishWithResult();
    }

    /**
     * 展示传感器列表
     */
    @Override
    public void showSensorList(List<DeviceEntry> sensorListList) {
        // The empty text depends on listType: 1 shows the empty-condition message, 0 the
        // empty-scene message, and other values keep the layout's own text.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_scene_list, null);
        TextView textView2 = emptyView.findViewById(R.id.textView2);
        if (listType == 0x01) {//条件列表展示
            textView2.setText(getString(R.string.empty_condition_list));
        } else if (listType == 0x00) {
            textView2.setText(getString(R.string.empty_scene_list));
        }
        ((ViewGroup)lvScene.getParent()).addView(emptyView);
        lvScene.setEmptyView(emptyView);

        // With a null list the empty view is still set, but no adapter is attached and data stays
        // null.
        if (sensorListList == null)
            return;
        data = new ArrayList<>();
        for (int i = 0; i < sensorListList.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            DeviceEntry deviceEntry = sensorListList.get(i);
            // The entry's name field holds the sensor id and its tag holds the display name; port
            // is carried along as the sensor status.
            String sensorId = deviceEntry.name;
            String sensorName = deviceEntry.tag;
            int sensorType = deviceEntry.type;
            int sensorStatus = deviceEntry.port;
            map.put("sensorName", sensorName);
            map.put("sensorId", sensorId);
            map.put("sensorType", sensorType);
            map.put("sensorStatus", sensorStatus);
            map.put("checked", false);
            // Types 1 to 4 each map to an icon; any other type gets no sensorImg key.
            if (sensorType == 2) {
                map.put("sensorImg", R.drawable.btn_magnetic_disabled);
            } else if (sensorType == 1) {
                map.put("sensorImg", R.drawable.btn_alarm_disabled);
            } else if (sensorType == 3) {
                map.put("sensorImg", R.drawable.btn_detector_disabled);
            } else if (sensorType == 4) {
                map.put("sensorImg", R.drawable.btn_sos_disabled);
            }
            //标记已选过的传感器
            if (sceneIDs != null) {
                for (int j = 0; j < sceneIDs.size(); j++) {
                    if (sceneIDs.get(j).equals(sensorId)) {
                        map.put("checked", true);
                        listData.add(map);
                        break;
                    } else {
                        map.put("checked", false);
                    }
                }
            }

            // Example: with listType 0 a type 3 sensor is shown with the detector icon, while a
            // type 1 sensor is left out of data.
            if (sensorType == 1 && listType == 1) {
                data.add(map);
            } else if ((sensorType == 4 ||sensorType == 3||sensorType == 2) && listType == 0) { //添加场景
                data.add(map);
            }
        }
        // SimpleAdapter binds sensorImg to the left image, sensorName to the left text and the
        // Boolean checked flag to the right checkable view.
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.scene_item,
                new String[]{"sensorImg", "sensorName", "checked"}, new int[]{R.id.iv_left, R.id.tv_left_text, R.id.cb_right_});
        lvScene.setAdapter(adapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_list_goscomm;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        listType = intent.getIntExtra("type", 0);
        sceneIDs = intent.getStringArrayListExtra("sensorIdList");//选择之前已经选择过的传感器
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        textViewTitle.setText(R.string.choice_sensor);
        // Only starts the request; the list arrives later through the presenter's onPlatResult.
        presenter.isValidDeviceId(deviceId);
        lvScene.setOnItemClickListener(this);
    }

    // 拦截系统back 键监听
    @Override
    public void onBackPressed() {
        finishWithResult();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingItemView sivAddScene = view.findViewById(R.id.add_scene);
        // Each row must contain an add_scene SettingItemView. Its state is flipped first, then
        // read to decide whether to add or remove.
        // position indexes the filtered data list, not sensorListList.
        Map<String, Object> item = data.get(position);
        boolean checked = !Boolean.TRUE.equals(item.get("checked"));
        item.put("checked", checked);
        sivAddScene.setBoxChecked(checked); //设置 按钮的选择状态取反
        if (checked) {   //多选
            // The contains check keeps each map in listData at most once; a row chosen earlier is
            // already there and flips to unchecked on its first click.
            if (!listData.contains(item)) {
                listData.add(item);
            }
        } else {
            if (listData.contains(data.get(position))) {
                listData.remove(data.get(position));
            }
        }
    }

    public void finishWithResult() {
        // The four lists are parallel: index i of each describes the i-th chosen sensor, in
        // listData order.
        ArrayList<String> sensorNameList = new ArrayList<>();
        ArrayList<String> sensorIdList = new ArrayList<>();//添加 传感器ID
        ArrayList<Integer> sensorTypeList = new ArrayList<>();
        ArrayList<Integer> sensorStatusList = new ArrayList<>();

        for (int i = 0; i < listData.size(); i++) {
            Map<String, Object> map = listData.get(i);
            sensorNameList.add((String) map.get("sensorName"));
            sensorIdList.add((String) map.get("sensorId"));
            sensorTypeList.add((Integer) map.get("sensorType"));
            sensorStatusList.add((Integer) map.get("sensorStatus"));
        }

        Intent intent = new Intent();
        intent.putStringArrayListExtra("sensorNameList", sensorNameList);
        intent.putStringArrayListExtra("sensorIdList", sensorIdList);
        intent.putIntegerArrayListExtra("sensorTypeList", sensorTypeList);
        intent.putIntegerArrayListExtra("sensorStatusList", sensorStatusList);


        // Scene picks return result code 18 and condition picks return 20; for any other listType
        // no result is set, so the caller gets the default canceled result.
        if (listType == 0x00) { //添加场景
            setResult(18, intent);
        } else if (listType == 1) { //添加条件
            setResult(20, intent);
        }
        finish();
    }
}
