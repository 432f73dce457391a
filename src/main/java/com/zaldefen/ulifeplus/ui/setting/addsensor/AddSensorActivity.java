/*
 * Shows one device's sensors in four lists: sound, door, infrared and SOS. Users can switch
 * sensors on or off, rename them, delete them and add new ones. The presenter delivers data
 * through showDevSensors and showIotSensors, which rebuild the four SensorInfo lists, mirror each
 * sensor's name and type into a SharedPreferences file named after the device, and rebind the
 * adapters. Rename and delete show a progress dialog backed by a six-second Timer that reports
 * failure unless a later list callback dismisses the dialog and cancels the timer first. Touches
 * on the lists go to a GestureDetector that slides an item's ll_move layout sideways to reveal its
 * delete button.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.setting.addsensor.item.SensorItemActivity;
import com.suke.widget.SwitchButton;

import app.model.DeviceEntry;
import app.device.model.FirmwareInfo;
import app.ui.BaseActivity;
import app.ui.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own listener for gestures, list touches, item switches, adapter view
 * binding, add-button clicks and pull-to-refresh, so all of that state lives in the fields below.
 */
public class AddSensorActivity extends BaseActivity<AddSensorPresenter> implements SensorAddView, GestureDetector.OnGestureListener, View.OnTouchListener, SwitchButton.OnCheckedChangeListener, SimpleAdapter.ViewBinder, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Horizontal slide offset per list, indexed by listIndex (0 door, 1 infrared, 2 sound, 3 SOS,
     * as onDown assigns them); onScroll keeps each value within 0 to maxScroll.
     */
    float[] scrollOffsets = new float[4];
    /**现在滚动的的位置，或者说是滑动的状态
     * true:滑动打开删除键后**/
    boolean swipeOpen = false;
    /**能左右滑动的最大距离**/
    int maxScroll = 0;
    /**手势识别**/
    private GestureDetector gestureDetector;
    // 列表选择项
    SensorInfo selectedItem;
    // 编辑名称对话框
    AlertDialog dialog;

    /**
     * Spinner shown while a rename or delete is pending; a list callback or the timer task
     * dismisses it.
     */
    AlertDialog progressDialog;

    @BindView(R.id.text_title)
    TextView mTvTitle;
    @BindView(R.id.list_door)
    ListView listDoor;
    @BindView(R.id.list_infrared)
    ListView listInfrared;
    @BindView(R.id.list_sound)
    ListView listSound;
    @BindView(R.id.list_sos)
    ListView listSos;
    @BindView(R.id.tv_add_status)
    TextView tvAddStatus;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Index into scrollOffsets for the list the current gesture started on; onDown sets it from
     * currentList.
     */
    int listIndex;
    /**
     * Set by onTouch before the event reaches the gesture detector, so onDown knows which list to
     * hit-test.
     */
    ListView currentList;
    /**
     * The ll_move layout of the item being slid; kept across gestures so that touching a different
     * item can snap this one shut first.
     */
    LinearLayout moveLayout;

    /**门窗传感器列表项*/
    List<SensorInfo> doorItems = new ArrayList<>();
    /**红外传感器列表项*/
    List<SensorInfo> infraredItems = new ArrayList<>();
    /**声音传感器列表项*/
    List<SensorInfo> soundItems = new ArrayList<>();
    /**sos传感器列表项*/
    List<SensorInfo> sosItems = new ArrayList<>();
    /**传感器列表，用于检查名称重复**/
    List<DeviceEntry> devSensors;

    /**
     * Created with the activity, so it posts to the main thread; onRefresh uses it to stop the
     * refresh spinner later.
     */
    Handler handler5 = new Handler();

    /**
     * Safety stop for pull-to-refresh: runs 4 s after onRefresh and clears the indicator only if
     * showIotSensors has not already cleared it.
     */
    Runnable refreshRunnable = new Runnable(){
        @Override
        public void run() {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Read from EXTRA_DEVICE_ID in handleIntent; also forms the preferences file name deviceId +
     * "iot" used by the list callbacks and delete.
     */
    private String deviceId;

    /**
     * Holds the single pending rename or delete timeout; each new one cancels the old one, and
     * onDestroy cancels it too.
     */
    Timer timer = null;


    /**
     * Opens the rename dialog for selectedItem; clearing FLAG_ALT_FOCUSABLE_IM lets the EditText
     * in the custom layout raise the soft keyboard.
     */
    private void showAddDialog(){
        dialog = new AlertDialog.Builder(this, R.style.simpleDialogActivityStyle).show();
        dialog.getWindow().setContentView(R.layout.dialog_item);
       dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * The device id travels under EXTRA_DEVICE_ID, the same key handleIntent reads back.
     */
    public static void start(Context context,String deviceId){
        Intent intent = new Intent(context,AddSensorActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID",deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_sensor_goscomm;
    }

    @Override
    public void showIotSensors(List<FirmwareInfo> sensors, int sensorNeedIp) {
        doorItems.clear();
        infraredItems.clear();
        soundItems.clear();
        sosItems.clear();
        // Same per-device file as showDevSensors, with keys "<id>:name" and "<id>:type".
        SharedPreferences preferences = getSharedPreferences(deviceId +"iot", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (sensors != null) {
            // Declared outside the loop so the number carries over. Editor writes stay invisible
            // to getString until commit. Without the carry-over, two new sensors in one call would
            // both compute the same maximum and get the same number.
            int digit = 0;
            for (FirmwareInfo s : sensors) {
                SensorInfo item = new SensorInfo();
                item.setSensorId(s.version);
                item.setSensorType(s.fileSize);
                if(1 == s.fileSize){
                    item.setSensorState(sensorNeedIp);
                }else {
                    item.setSensorState(s.offset);
                }
                item.setAlarmState(s.checksum);
                String name = preferences.getString(s.version + ":name", null);
                if (name == null) { // 新增的设备传感器
                    // Matches the defence_area prefix followed by one or more digits.
                    String pattern = getString(R.string.defence_area) + "\\d{1,}";
                    // Finds the highest number among stored auto-names in this batch. Example:
                    // stored names "<area>3" and "<area>7" give digit 7, so the new sensor becomes
                    // "<area>8". A second new sensor in the same call keeps digit 8 (8 is not <=
                    // 7) and becomes "<area>9".
                    for (FirmwareInfo entry : sensors) {
                        String n = preferences.getString(entry.version + ":name", null);
                        if (n != null && n.matches(pattern)) {
                            String numString = n.replace(getString(R.string.defence_area), "");
                            // A ten-digit number could overflow parseInt. Such a name is skipped.
                            if(numString.length() > 9){
                                continue;
                            }
                            // Keeps the running maximum; a smaller number leaves digit unchanged.
                            digit = digit <= Integer.parseInt(numString) ? Integer.parseInt(numString) : digit;
                        }
                    }
                    digit++;
                    name = getString(R.string.defence_area) + digit;
                    item.setSensorName(name);
                    // A newly seen sensor is registered with the presenter under its generated
                    // name and current state.
                    presenter.addNewSensor(deviceId, item.getSensorId(), item.getSensorType(), item.getSensorState(), item.getSensorName(), UserInfo.getUserName());
                } else {
                    item.setSensorName(name);
                }
                // 保存设备传感器属性（名称，类型）
                editor.putInt(s.version + ":type", item.getSensorType());
                editor.putString(s.version + ":name", item.getSensorName());
                // Type codes are 1 sound, 2 door, 3 infrared and 4 SOS. Any other type is still
                // saved to preferences but appears in no list.
                switch (s.fileSize) {
                    case 1:
                        soundItems.add(item);
                        break;
                    case 2:
                        doorItems.add(item);
                        break;
                    case 3:
                        infraredItems.add(item);
                        break;
                    case 4:
                        sosItems.add(item);
                        break;
                }
            }
        }
        // commit is synchronous, so the names are readable as soon as this method moves on.
        editor.commit();
        SimpleAdapter adapter;
        // Every list gets a fresh adapter. setViewBinder(this) routes row binding through
        // setViewValue, which attaches the switch listener.
        adapter = (SimpleAdapter) SensorAdapterFactory.createSensorAdapter(this, doorItems);
        adapter.setViewBinder(this);
        listDoor.setAdapter(adapter);
        adapter = (SimpleAdapter) SensorAdapterFactory.createSensorAdapter(this, infraredItems);
        adapter.setViewBinder(this);
        listInfrared.setAdapter(adapter);
        adapter = (SimpleAdapter) SensorAdapterFactory.createSensorAdapter(this, soundItems);
        adapter.setViewBinder(this);
        listSound.setAdapter(adapter);
        adapter = (SimpleAdapter) SensorAdapterFactory.createSensorAdapter(this, sosItems);
        adapter.setViewBinder(this);
        listSos.setAdapter(adapter);
        // Data arrived, so the rename or delete counts as done; cancelling the timer stops the
        // failure toast.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            if (timer != null)
            timer.cancel();
        }
        // Ends pull-to-refresh here; refreshRunnable covers the case where no data arrives.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showDevSensors(List<DeviceEntry> list) {
        devSensors = list;
        doorItems.clear();
        infraredItems.clear();
        soundItems.clear();
        sosItems.clear();
        SharedPreferences preferences = getSharedPreferences(deviceId +"iot", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        // Clearing first leaves the preferences holding exactly this list after commit, so deleted
        // sensors lose their stored names.
        editor.clear();
        if (list != null) {
            for (DeviceEntry deviceEntry : list) {
                SensorInfo item = new SensorInfo();
                item.setSensorId(deviceEntry.name);
                item.setSensorType(deviceEntry.type);
                item.setSensorState(deviceEntry.port);
                item.setSensorName(deviceEntry.tag);
                // 保存设备传感器属性（名称，类型）
                editor.putInt(deviceEntry.name + ":type", item.getSensorType());
                editor.putString(deviceEntry.name + ":name", item.getSensorName());
                switch (deviceEntry.type) {
                    case 1:
                        soundItems.add(item);
                        break;
                    case 2:
                        doorItems.add(item);
                        break;
                    case 3:
                        infraredItems.add(item);
                        break;
                    case 4:
                        sosItems.add(item);
                        break;
                }
            }
        }
        editor.commit();
        SimpleAdapter adapter;
        adapter = (SimpleAdapter) SensorAdapterFactory.createSensorAdapter(this, doorItems);
        adapter.setViewBinder(this);
        listDoor.setAdapter(adapter);
        adapter = (SimpleAdapter) SensorAdapterFactory.createSensorAdapter(this, infraredItems);
        adapter.setViewBinder(this);
        listInfrared.setAdapter(adapter);
        adapter = (SimpleAdapter) SensorAdapterFactory.createSensorAdapter(this, soundItems);
        adapter.setViewBinder(this);
        listSound.setAdapter(adapter);
        adapter = (SimpleAdapter) SensorAdapterFactory.createSensorAdapter(this, sosItems);
        adapter.setViewBinder(this);
        listSos.setAdapter(adapter);
        // Unlike showIotSensors, this path does not touch the refresh indicator.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            if (timer != null){
                timer.cancel();
            }
        }
    }

    @Override
    public void onSensorDeleted() {
        // Reloads the list so the deleted sensor disappears; the new list callback then dismisses
        // the spinner.
        presenter.getSensorList(deviceId);
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        String addStatus = intent.getStringExtra("addStatus");
        // Any other value shows nothing.
        if (addStatus != null){
            if (addStatus.equals("success")){
                ToastUtils.showToast(this,getResources().getString(R.string.add_sensor_success));
            }else if(addStatus.equals("fail")){
                ToastUtils.showToast(this,getResources().getString(R.string.add_1_add_fail));
            }
        }
        boolean showListFromDev = intent.getBooleanExtra("showListFromDev",false);
        if (showListFromDev)
        {
            presenter.queryIotSensorState(0, 0, null);
        }
        else {
            presenter.getSensorList(deviceId);
        }
    }

    @Override
    public void onSensorModified() {
        // Reloading the list is what dismisses the rename spinner.
        presenter.getSensorList(deviceId);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getResources().getText(R.string.add_sensor));
        gestureDetector = new GestureDetector(this, this);
        swipeRefreshLayout.setOnRefreshListener(this);
        listDoor.setOnTouchListener(this);
        listInfrared.setOnTouchListener(this);
        listSound.setOnTouchListener(this);
        listSos.setOnTouchListener(this);
        scrollOffsets[0] = 0;
        scrollOffsets[1] = 0;
        scrollOffsets[2] = 0;
        scrollOffsets[3] = 0;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 18 && requestCode == 17){
            String addStatus = data.getStringExtra("addStatus");
            if (addStatus != null){
                if (addStatus.equals("success")){
                    presenter.queryIotSensorState(0, 0, null);
                    ToastUtils.showToast(AddSensorActivity.this,getResources().getString(R.string.add_sensor_success));
                }else if(addStatus.equals("fail")){
                    ToastUtils.showToast(AddSensorActivity.this,getResources().getString(R.string.add_1_add_fail));
                }else if(addStatus.equals("addAgain")){

                    ToastUtils.showToast(AddSensorActivity.this,getResources().getString(R.string.add_sensor_again));
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (view == null || listDoor == null) {
            return;
        }
        // Branches are tried in a fixed order, and only the list that actually owns the switch
        // matches.
        if (view.getParent().getParent().getParent().getParent().equals(listDoor)) {
            int position = listDoor.indexOfChild((View) view.getParent().getParent().getParent());
            SensorInfo sensorInfo = doorItems.get(position);
            if (isChecked) {
                sensorInfo.setSensorState(1);
            } else {
                sensorInfo.setSensorState(0);
            }
            // 布撤防设控但不处理回馈消息
            presenter.pairStrobeSiren(0, sensorInfo.getSensorType(), sensorInfo.getSensorId(), sensorInfo.getSensorState(), sensorInfo.getAlarmState());
            presenter.modifySensorInfo(deviceId, sensorInfo.getSensorId(), sensorInfo.getSensorState(), sensorInfo.getSensorName(), false);
        } else if (view.getParent().getParent().getParent().getParent().equals(listInfrared)) {
            int position = listInfrared.indexOfChild((View) view.getParent().getParent().getParent());
            SensorInfo sensorInfo = infraredItems.get(position);
            if (isChecked) {
                sensorInfo.setSensorState(1);
            } else {
                sensorInfo.setSensorState(0);
            }
            // 布撤防设控但不处理回馈消息
            presenter.pairStrobeSiren(0, sensorInfo.getSensorType(), sensorInfo.getSensorId(), sensorInfo.getSensorState(), sensorInfo.getAlarmState());
            presenter.modifySensorInfo(deviceId, sensorInfo.getSensorId(), sensorInfo.getSensorState(), sensorInfo.getSensorName(), false);
        } else if (view.getParent().getParent().getParent().getParent().equals(listSound)) {
            int position = listSound.indexOfChild((View) view.getParent().getParent().getParent());
            SensorInfo sensorInfo = soundItems.get(position);
            if (isChecked) {
                sensorInfo.setSensorState(1);
            } else {
                sensorInfo.setSensorState(0);
            }
            // 布撤防设控但不处理回馈消息
            presenter.setIotStrobeSirenState(0, sensorInfo.getSensorState());
            presenter.modifySensorInfo(deviceId, sensorInfo.getSensorId(), sensorInfo.getSensorState(), sensorInfo.getSensorName(), false);
        } else if (view.getParent().getParent().getParent().getParent().equals(listSos)) {
            int position = listSos.indexOfChild((View) view.getParent().getParent().getParent());
            SensorInfo sensorInfo = sosItems.get(position);
            if (isChecked) {
                sensorInfo.setSensorState(1);
            } else {
                sensorInfo.setSensorState(0);
            }
            // 布撤防设控但不处理回馈消息
            presenter.pairStrobeSiren(0, sensorInfo.getSensorType(), sensorInfo.getSensorId(), sensorInfo.getSensorState(), sensorInfo.getAlarmState());
            presenter.modifySensorInfo(deviceId, sensorInfo.getSensorId(), sensorInfo.getSensorState(), sensorInfo.getSensorName(), false);
        }
    }

    @Override
    @OnClick({R.id.door_sensor, R.id.infrared_sensor, R.id.sound_sensor, R.id.sos_sensor})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.door_sensor:
                Intent intent =new Intent(AddSensorActivity.this, SensorItemActivity.class);
                intent.putExtra("EXTRA_DEVICE_ID",deviceId);
                intent.putExtra("sensorType",2);
                startActivityForResult(intent, 17);
                break;
            case R.id.sound_sensor:
                Intent intent2 =new Intent(AddSensorActivity.this, SensorItemActivity.class);
                intent2.putExtra("EXTRA_DEVICE_ID",deviceId);
                intent2.putExtra("sensorType",1);
                startActivity(intent2);
                break;
            case R.id.infrared_sensor:
                Intent intent3 =new Intent(AddSensorActivity.this, SensorItemActivity.class);
                intent3.putExtra("EXTRA_DEVICE_ID",deviceId);
                intent3.putExtra("sensorType",3);
                startActivityForResult(intent3, 17);
                break;
            case R.id.sos_sensor:
                Intent intent4 =new Intent(AddSensorActivity.this, SensorItemActivity.class);
                intent4.putExtra("EXTRA_DEVICE_ID",deviceId);
                intent4.putExtra("sensorType",4);
                startActivityForResult(intent4, 17);
                break;
        }
    }

    /**
     * The clicked view's parent is the row and its grandparent the list. The row's child index
     * picks selectedItem before the rename dialog opens.
     */
    public void itemIvOnclick(View view) {
        if (view.getParent().getParent().equals(listDoor)) {
            int position = listDoor.indexOfChild((View) view.getParent());
            selectedItem = doorItems.get(position);
            showAddDialog();
        } else if (view.getParent().getParent().equals(listInfrared)) {
            int position = listInfrared.indexOfChild((View) view.getParent());
            selectedItem = infraredItems.get(position);
            showAddDialog();
        } else if (view.getParent().getParent().equals(listSound)) {
            int position = listSound.indexOfChild((View) view.getParent());
            selectedItem = soundItems.get(position);
            showAddDialog();
        } else if (view.getParent().getParent().equals(listSos)) {
            int position = listSos.indexOfChild((View) view.getParent());
            selectedItem = sosItems.get(position);
            showAddDialog();
        }
    }

    /** 对话框按钮监听
     * @param v*/
    public void onDialogClick(View v) {
        // Positive: rejects a blank name and any name equal (case-sensitive) to an existing
        // devSensors tag, including the item's own current name. Example: with tags "Hall" and
        // "Door", "Hall" is refused and "hall" is accepted. Then it sends the rename and shows the
        // spinner. Negative just closes the dialog.
        switch (v.getId()) {
            case R.id.tv_positive:
                String devName = ((EditText) v.getRootView().findViewById(R.id.et_address_name)).getText().toString().trim();

                if (devName.trim().equals("")) {
                    Toast.makeText(AddSensorActivity.this, getResources().getString(R.string.null_string), Toast.LENGTH_SHORT).show();// 设备名称不能为空
                    return;
                }

                // When devSensors is still null because showDevSensors has not run, no duplicate
                // check happens.
                if (devSensors != null) {
                    for (DeviceEntry deviceEntry : devSensors) {
                        if (deviceEntry.tag.equals(devName)) {
                            Toast.makeText(AddSensorActivity.this, getResources().getString(R.string.name_repeat), Toast.LENGTH_SHORT).show();// 名称重复
                            return;
                        }
                    }
                }
                presenter.modifySensorInfo(deviceId, selectedItem.getSensorId(), selectedItem.getSensorState(), devName, true);
                ProgressBar progressBar = new ProgressBar(AddSensorActivity.this);
                progressBar.setBackground(null);
                progressDialog = new AlertDialog.Builder(AddSensorActivity.this).show();
                progressDialog.setCanceledOnTouchOutside(false);
                // Sizes the spinner window at 280 by 280 pixels.
                progressDialog.getWindow().setLayout(280, 280);
                progressDialog.setContentView(progressBar);

                // Cancelling first keeps a single pending timeout; the old timer's task would
                // otherwise still fire.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                // If the spinner is still showing after 6000 ms, no list callback arrived, so it
                // reports a rename failure. The toast is posted to the UI thread because TimerTask
                // runs on the timer's own thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (progressDialog != null){
                            if (progressDialog.isShowing()){
                                progressDialog.dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(AddSensorActivity.this,getResources().getString(R.string.update_sensor_fail));
                                    }
                                });
                            }
                        }
                    }
                },6000);
                // Closes the rename dialog; the spinner stays until a callback or the timeout.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_nagetive:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending timeout task from firing after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the new intent before it is handled again.
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onRefresh() {
        // The query's result should stop the spinner; the delayed runnable stops it after 4 s
        // regardless.
        presenter.queryIotSensorState(0, 0, null);
        handler5.postDelayed(refreshRunnable, 4000);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        int position = currentList.pointToPosition((int)e.getX(), (int)e.getY());
        View childItemView = currentList.getChildAt(position);
        if (childItemView != null && moveLayout != null && moveLayout != childItemView.findViewById(R.id.ll_move)) {
            moveLayout.scrollTo(0, 0);
            scrollOffsets[listIndex] = 0;
            swipeOpen = false;
        }
        if(currentList.equals(listDoor))
            listIndex = 0;
        else if(currentList.equals(listInfrared))
            listIndex = 1;
        else if(currentList.equals(listSound))
            listIndex = 2;
        else if(currentList.equals(listSos))
            listIndex = 3;
        if(childItemView != null) {
            moveLayout = childItemView.findViewById(R.id.ll_move);
            //移动的最大距离就是删除按钮的宽度
            maxScroll = childItemView.findViewById(R.id.item_delete).getWidth() - 1;
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        scrollOffsets[listIndex] += distanceX;
        //限制水平移动的范围，最小为0，最大为maxScroll
        if (scrollOffsets[listIndex]> maxScroll||scrollOffsets[listIndex]<=0){
            scrollOffsets[listIndex] -= distanceX;
        }else {
            moveLayout.scrollBy((int) distanceX, 0);
        }
        //如果滚动超过的一半，就标记为打开
        if(scrollOffsets[listIndex]> (maxScroll / 2)){
            swipeOpen = true;
        }else{
            swipeOpen = false;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        logging.Logger.debug("NoScrollListView", "onTouch=" + event.getAction());
        currentList = (ListView)v;
        if(moveLayout != null && (event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL)){
            //抬起时，根据打开关闭状态滚动到相应位置
            if(swipeOpen){
                scrollOffsets[listIndex] = maxScroll;
                moveLayout.scrollTo(maxScroll, 0);
            }else{
                scrollOffsets[listIndex] = 0;
                moveLayout.scrollTo(0, 0);
            }
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 选中一项之后删除
     * */
    public void onItemDeleteClick(View view) {
        ProgressBar progressBar = new ProgressBar(AddSensorActivity.this);
        progressBar.setBackground(null);
        progressDialog = new AlertDialog.Builder(AddSensorActivity.this).show();
        progressDialog.getWindow().setLayout(280, 280);
        progressDialog.setContentView(progressBar);

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(AddSensorActivity.this, getResources().getString(R.string.delete_sensor_fail));
                            }
                        });
                    }
                }
            }
        }, 6000);

        // The keys removed here are the "<id>:name" and "<id>:type" pairs written by the list
        // callbacks.
        SharedPreferences preferences = getSharedPreferences(deviceId +"iot", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (view.getParent().getParent().getParent().equals(listDoor)) {
             int position = listDoor.indexOfChild((View) view.getParent().getParent());
            presenter.deleteIotSensor(0,doorItems.get(position).getSensorId());
            presenter.deleteDevSensor(deviceId, doorItems.get(position).getSensorId());
            editor.remove(doorItems.get(position).getSensorId() + ":name");
            editor.remove(doorItems.get(position).getSensorId() + ":type");
            editor.commit();
        } else if (view.getParent().getParent().getParent().equals(listInfrared)) {
            int position = listInfrared.indexOfChild((View) view.getParent().getParent());
            presenter.deleteIotSensor(0,infraredItems.get(position).getSensorId()); // 重置
            presenter.deleteDevSensor(deviceId, infraredItems.get(position).getSensorId());
            editor.remove(infraredItems.get(position).getSensorId() + ":name");
            editor.remove(infraredItems.get(position).getSensorId() + ":type");
            editor.commit();
        } else if (view.getParent().getParent().getParent().equals(listSound)) {
            int position = listSound.indexOfChild((View) view.getParent().getParent());
            presenter.deleteIotSensor(0,soundItems.get(position).getSensorId());
            presenter.deleteDevSensor(deviceId, soundItems.get(position).getSensorId());
            editor.remove(soundItems.get(position).getSensorId() + ":name");
            editor.remove(soundItems.get(position).getSensorId() + ":type");
            editor.commit();
        } else if (view.getParent().getParent().getParent().equals(listSos)) {
            int position = listSos.indexOfChild((View) view.getParent().getParent());
            presenter.deleteIotSensor(0,sosItems.get(position).getSensorId());
            presenter.deleteDevSensor(deviceId, sosItems.get(position).getSensorId());
            editor.remove(sosItems.get(position).getSensorId() + ":name");
            editor.remove(sosItems.get(position).getSensorId() + ":type");
            editor.commit();
        }
    }

    @Override
    public boolean setViewValue(View view, Object data,
                                String textRepresentation) {
        if (view.getId() == R.id.sb_switch) {
            ((SwitchButton) view).setOnCheckedChangeListener(this);
        }
        return false;
    }
}
