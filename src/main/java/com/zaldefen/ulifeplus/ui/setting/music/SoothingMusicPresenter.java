/*
 * Builds the soothing-music list for the device's lullaby type, learns which ring the device
 * currently uses and writes the user's choice back. loadDataList fills musicList from resource
 * arrays, hands it to the view and sends getDevRing; onDevResult then sets the saved and selected
 * rows. selectItem moves the mark, save sends setDevRing, and the setDevRing reply reports success
 * or failure. The list object is shared with the adapter, so every change here must be followed by
 * a view refresh.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevRingResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.DevCap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DevicePresenter;

import app.misc.ToastUtils;
import app.misc.ErrorMessages;

import player.LocalMediaPlayer;

import logging.Logger;

import device.DeviceManager;

public class SoothingMusicPresenter extends DevicePresenter<SoothingMusicView> {

    /**
     * Index of the row last known to be stored on the device; selectedPosition is the row
     * currently marked, and hasUnsavedChange compares the two.
     */
    private int savedPosition = 0;
    private int selectedPosition = 0;
    private List<Map<ItemKey,Object>> musicList = new ArrayList<>();

    public enum ItemKey{MusicName,Selected,PlayRawId,RingNo}



    public void save(){
        // With no rows there is no ring number to send, so nothing happens and no request goes
        // out.
        if(musicList.isEmpty()) return;
        dismissAll();
        int ringNo = (int) musicList.get(selectedPosition).get(ItemKey.RingNo);
        Logger.log("SoothingMusicPresenter","saveData >>> ringNo="+ringNo);
        // The reply arrives in onDevResult as a setDevRing command.
        deviceSession.setDevRing(0,ringNo);
    }

    public void selectItem(int position) {
        // Tapping the marked row again changes nothing. Otherwise, with row 0 marked and row 2
        // tapped, row 0 becomes false and row 2 true, both rows are redrawn, and selectedPosition
        // becomes 2.
        if(selectedPosition == position) return;


        musicList.get(selectedPosition).put(ItemKey.Selected,false);
        musicList.get(position).put(ItemKey.Selected,true);
        view.refreshItem(selectedPosition);
        view.refreshItem(position);

        selectedPosition = position;
    }

    public List<Map<ItemKey, Object>> getMusicList() {
        return musicList;
    }

    public boolean hasUnsavedChange() {
        return savedPosition != selectedPosition;
    }

    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String devId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int code = result.getResponseCode();

        if(cmd == DevResult.DevCmd.getDevRing) {
            dismissLoading();
            if(code == 0) {
                GetDevRingResult getDevRingResult = (GetDevRingResult) result;
                Logger.log("SoothingMusicPresenter","onDevEvent >>> result.getRingSrcNo()="+getDevRingResult.getRingSrcNo());

                // Finds the row whose ring number matches the device's; if none matches,
                // savedPosition keeps its earlier value, which is 0 on a fresh screen.
                for(int i=0;i<musicList.size();i++){
                    if((int)musicList.get(i).get(ItemKey.RingNo) == getDevRingResult.getRingSrcNo()) {
                        savedPosition = i;
                        break;
                    }
                }

            } else {
                ToastUtils.showIconToast(activity,R.drawable.ic_set_failed, ErrorMessages.getMessage(code),R.dimen.w_22px);
            }

            // Runs on failure too, so a non-empty list always shows a marked row once the device answers.
            if(!musicList.isEmpty()) {
                musicList.get(savedPosition).put(ItemKey.Selected,true);
                selectedPosition = savedPosition;
                view.refreshItem(selectedPosition);
            }


        } else if(cmd == DevResult.DevCmd.setDevRing) {
            dismissLoading();
            // This is set before the code check, so after any reply hasUnsavedChange is false,
            // including after a failed save.
            savedPosition = selectedPosition;
            if(code == 0) {
                ToastUtils.showIconToast(activity,R.drawable.ic_set_success,activity.getString(R.string.save_success),R.dimen.w_22px);
                finishAfterDelay();
            } else {
                ToastUtils.showIconToast(activity,R.drawable.ic_set_failed,activity.getString(R.string.set_failed),R.dimen.w_22px);
            }
        }
    }

    public void loadDataList() {
        DevCap cap = DeviceManager.getInstance().getDevice(deviceId) == null ? null : DeviceManager.getInstance().getDevice(deviceId).getDevCap();
        // A missing device, or one without lullaby support, leaves the list empty and sends no
        // getDevRing request.
        if(cap == null || !cap.isSupportLullaby) return;

        int[] ringNoArr = null;
        String[] playRawIdStrArr = null;
        String[] musicNameArr = null;

        // Each lullaby type has its own ring numbers, raw resource names and music names
        switch (cap.lullabyType) {
            case 1:
                ringNoArr = activity.getResources().getIntArray(R.array.soothing_music_ring_no);
                playRawIdStrArr = activity.getResources().getStringArray(R.array.soothing_music_play_raw_id);
                musicNameArr = activity.getResources().getStringArray(R.array.soothing_music_list);
                break;
            case 2:
                ringNoArr = activity.getResources().getIntArray(R.array.soothing_music_ring_no_2);
                playRawIdStrArr = activity.getResources().getStringArray(R.array.soothing_music_play_raw_id_2);
                musicNameArr = activity.getResources().getStringArray(R.array.soothing_music_list_2);
                break;
            case 3:
                ringNoArr = activity.getResources().getIntArray(R.array.soothing_music_ring_no_3);
                playRawIdStrArr = activity.getResources().getStringArray(R.array.soothing_music_play_raw_id_3);
                musicNameArr = activity.getResources().getStringArray(R.array.soothing_music_list_3);
                break;
            case 4:
                // Type 4 returns before the view gets a list or the device is asked. A type not
                // listed here instead leaves the arrays null, so the loop adds nothing, but
                // setMusicList and getDevRing still run.
                return;
            case 5:
                ringNoArr = activity.getResources().getIntArray(R.array.soothing_music_ring_no_5);
                playRawIdStrArr = activity.getResources().getStringArray(R.array.soothing_music_play_raw_id_5);
                musicNameArr = activity.getResources().getStringArray(R.array.soothing_music_list_5);
                break;
            case 6:
                ringNoArr = activity.getResources().getIntArray(R.array.soothing_music_ring_no_6);
                playRawIdStrArr = activity.getResources().getStringArray(R.array.soothing_music_play_raw_id_6);
                musicNameArr = activity.getResources().getStringArray(R.array.soothing_music_list_6);
                break;
        }

        // The three arrays are read by the same index, so the raw-id and name arrays must be at
        // least as long as the ring-number array.
        for(int i=0;ringNoArr != null && i < ringNoArr.length;i++) {
            int ringNo = ringNoArr[i];
            // Turns the resource name into a raw resource id; getIdentifier returns 0 when no such
            // resource exists.
            int playRawId = activity.getResources().getIdentifier(playRawIdStrArr[i],"raw",activity.getPackageName());
            String musicName = musicNameArr[i];

            Logger.log("SoothingMusicPresenter","loadDataList >>> musicName="+musicName + "  >>> playRawId="+playRawId + "  >>> ringNo="+ringNo);

            Map<ItemKey,Object> item = new HashMap<>();
            item.put(ItemKey.MusicName,musicName);
            item.put(ItemKey.RingNo,ringNo);
            item.put(ItemKey.Selected,false);
            item.put(ItemKey.PlayRawId,playRawId);
            musicList.add(item);
        }

        view.setMusicList(musicList);

        // The reply comes back in onDevResult, which marks the saved row.
        deviceSession.getDevRing(0);
    }

    public void playMusic(int position) {

        Logger.log("SoothingMusicPresenter","playMusic >>> musicName="+ (String) musicList.get(position).get(ItemKey.MusicName));

        // Plays the row's raw resource through the shared LocalMediaPlayer instance; stopMusic
        // releases that same instance.
        LocalMediaPlayer.getInstance().play(activity, (Integer) musicList.get(position).get(ItemKey.PlayRawId));
    }
    public void stopMusic() {
        LocalMediaPlayer.getInstance().release();
    }
}
