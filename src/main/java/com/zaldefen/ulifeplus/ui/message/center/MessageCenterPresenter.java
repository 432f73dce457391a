/*
 * Presenter for the message center that keeps the displayed MessageData list in step with
 * push-message data events and maps user actions to data calls and screens. onViewEvent receives a
 * full load, a single added message, a read-status update or a delete confirmation; each incoming
 * message is filtered by the inherited deviceId and channel and wrapped by buildMessageData with
 * an icon, a formatted time and an unread flag. Selection, read marking and deletion work on the
 * same list, and each of them synchronizes on it. A refresh is started by refreshMessages or
 * reloadIfDevicesExist, and its result comes back through onViewEvent.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivity;
import com.zaldefen.ulifeplus.ui.face.FaceDetailActivity;
import com.zaldefen.ulifeplus.ui.face.FaceItem;
import com.zaldefen.ulifeplus.ui.face.FaceRecordParser;
import com.zaldefen.ulifeplus.ui.notification.IotPushActivity;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivity;

import app.data.DataModuleManager;
import app.data.event.AddPushMsgEvent;
import app.data.event.DataResult;
import app.data.event.PushListEvent;
import app.data.event.PushMessageSyncEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import device.DeviceManager;

import logging.Logger;

import app.ui.DevicePresenter;

import app.misc.AppUtils;
import app.misc.ErrorMessages;
import app.misc.PushNotifier;
import app.misc.ToastUtils;

public class MessageCenterPresenter extends DevicePresenter<MessageCenterView> {

    /**
     * Newest-first working list that every handler here locks on; positions in it are the row
     * positions used by the view.
     */
    private List<MessageData> messageDataList = new ArrayList<>();
    /**
     * Formats pushMessage.tsDisplay, read as epoch milliseconds, into the row's time text.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void onDevResult(String uid, DevResult result) {

    }

    @Override
    public void onViewEvent(DataResult dataResult) {
        super.onViewEvent(dataResult);
        Logger.log("MessageCenterPresenter", "onDataEvent >>> dataResult.getCmd()=" + dataResult.getCmd());
        int status = dataResult.getResultCode();
        // Only a result code of 0 is dispatched by command; any other code shows the mapped error
        // text and dismisses the loading indicator.
        if (status == 0) {
            switch (dataResult.getCmd()) {
                case queryForAllPushMsg:
                    PushListEvent msgListEvent = (PushListEvent) dataResult;
                    List<PushMessage> pushMessages = msgListEvent.getPushMessages();
                    onPushMessagesLoaded(pushMessages);
                    break;
                case addPushMsg: {
                    synchronized (messageDataList) {
                        PushMessage pushMessage = ((AddPushMsgEvent) dataResult).getPushMessage();
                        Logger.log("MessageCenterPresenter", "onDataEvent >>> addPushMsg 000 "
                                + " >>> mDevChn=" + channel
                                + " >>> mDeviceId=" + deviceId
                                + " >>> pushMessage=" + pushMessage);
                        // A message is dropped when both this presenter's deviceId and the message
                        // uid are non-empty and differ, so an empty deviceId accepts messages from
                        // every device.
                        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(pushMessage.uid)
                                && !deviceId.equals(pushMessage.uid)) {
                            return;
                        }
                        // A negative channel accepts every channel; 0 or above keeps only messages
                        // from that channel.
                        if (channel > -1 && channel != pushMessage.channel) {
                            return;
                        }

                        Logger.log("MessageCenterPresenter", "onDataEvent >>> addPushMsg 111 "
                                + " >>> mMessagesDataList.size()=" + messageDataList.size());
                        // New messages are inserted at index 0 and the view scrolls there, so the
                        // latest message is at the top.
                        messageDataList.add(0, buildMessageData(pushMessage));
                        Logger.log("MessageCenterPresenter", "onDataEvent >>> addPushMsg 222"
                                + " >>> mMessagesDataList.size()=" + messageDataList.size());
                        view.scrollToItem(0);

                        view.showEmptyView(messageDataList.size() == 0);
                        Logger.log("MessageCenterPresenter", "onDataEvent >>> addPushMsg 333"
                                + " >>> mMessagesDataList.size()=" + messageDataList.size());

                    }
                    break;
                }
                case updatePushMsg: {
                    PushMessageSyncEvent msgEvent = (PushMessageSyncEvent) dataResult;
                    // Ignored sync events return before the list is locked.
                    if (msgEvent.isIgnored()) {
                        return;
                    }
                    synchronized (messageDataList) {
                        PushMessage pushMessage = msgEvent.getPushMessage();
                        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(pushMessage.uid)
                                && !deviceId.equals(pushMessage.uid)) {
                            return;
                        }
                        if (channel > -1 && channel != pushMessage.channel) {
                            return;
                        }
                        // Finds the row by push-message id with a comparator that orders higher
                        // ids first, so the search depends on the list being in descending id
                        // order. A miss returns a negative index, which markItemRead treats as no
                        // row.
                        int readPosition = Collections.binarySearch(messageDataList,
                                buildMessageData(pushMessage),
                                new Comparator<MessageData>() {
                                    @Override
                                    public int compare(MessageData messageData1,
                                            MessageData messageData2) {
                                        if (messageData1.getPushMessage().id < messageData2
                                                .getPushMessage().id) {
                                            return 1;
                                        } else if (messageData1.getPushMessage().id
                                                > messageData2.getPushMessage().id) {
                                            return -1;
                                        } else {
                                            return 0;
                                        }
                                    }
                                });
                        Logger.log("MessageCenterPresenter", "onDataEvent >>> updatePushMsg >>> position=" + readPosition);
                        markItemRead(readPosition);
                    }
                    break;
                }
                // The list was already pruned by deleteSelectedItems, so here the view leaves edit
                // mode and shows the empty state if nothing is left.
                case deletePushMsgList:
                    view.exitEditMode();
                    view.showEmptyView(messageDataList.size() == 0);
                    break;
            }
        } else {
            String errorMsg = ErrorMessages.getErrorMessage(status);
            showShortToast(errorMsg);
            dismissLoading();
        }
    }

    @Override
    public void onPlatResult(PlatResult result) {
        // Only getDeviceList results are handled: an empty or null device list shows the no-device
        // state.
        if (PlatResult.PlatCmd.getDeviceList == result.getPlatCmd()) {
            List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
            boolean empty = deviceList == null || deviceList.size() == 0;
            view.setNoDeviceVisible(empty);
        }
    }

    /**
     * 加载推送数据列表
     *
     */
    protected synchronized void onPushMessagesLoaded(List<PushMessage> pushMessages) {
        // Locks the list as well as this presenter, so the replace, filter and sort steps do not
        // interleave with single-item changes made under the list lock.
        synchronized (messageDataList) {

            // Loaded messages replace the current list and are then sorted. The same device
            // and channel filters apply as for live events.
            messageDataList.clear();
            if (pushMessages != null && pushMessages.size() > 0) {
                for (PushMessage pushMessage : pushMessages) {
                    if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(pushMessage.uid)
                            && !deviceId.equals(pushMessage.uid)) {
                        continue;
                    }
                    if (channel > -1 && channel != pushMessage.channel) {
                        continue;
                    }
                    messageDataList.add(buildMessageData(pushMessage));
                }
                // The order comes from MessageData's own compareTo.
                Collections.sort(messageDataList);
            }
            Logger.log("MessageCenterPresenter", "deletePushMsg >>> mMessagesDataList.size()=" + messageDataList.size());
            // Passes the presenter's own list instance, not a copy, to the view.
            view.showMessages(messageDataList);

            view.showEmptyView(messageDataList.size() == 0);

            dismissLoading();
        }
    }

    private MessageData getMessageData(int position) {
        // Gives null for any position outside the list, including the negative index of a failed
        // binary search.
        if (position >= 0 && position < messageDataList.size()) {
            return messageDataList.get(position);
        }
        return null;
    }

    /**
     * Only changes unread to read: sets the flag, hides the unread icon and sends the row a
     * visibility-only update. An already-read message is still returned so callers can go on using
     * it, and an invalid position returns null.
     */
    private PushMessage markItemRead(int position) {
        MessageData messageData = getMessageData(position);
        if (messageData != null) {
            PushMessage pushMessage = messageData.getPushMessage();
            Logger.log("MessageCenterPresenter", "setItemReadStatus >>> pushMessage=" + pushMessage);
            // 未读变已读
            if (!pushMessage.isRead) {
                pushMessage.isRead = true;
                messageData.setMessageIsReadImageVisible(View.INVISIBLE);
                if (view != null) {
                    view.updateItem(position, messageData.getMessageIsReadImageVisible());
                }
            }
            return pushMessage;
        }
        return null;
    }

    private MessageData buildMessageData(PushMessage pushMessage) {
        int imageId;
        // Picks the row icon from alarmType. Type 0 is rewritten to 1 on the message itself and
        // falls through to the type 1 icon.
        switch (pushMessage.alarmType) {
            case 0:
                pushMessage.alarmType = 1;
            case 1:
                imageId = R.drawable.icon_motion_;
                break;

            case 2:
            case 3:
                imageId = R.drawable.icon_iot_sensor_pir;
                break;

            case 4:
                imageId = R.drawable.message_type3_image;
                break;

            // 图标由 url 中的传感器类型决定
            case 52:
            case 53:
            case 54:
            case 56:
            case 57:
            case 59:
                // For these types the url field holds a number. For example, type 52 with url "2"
                // gets the door-open icon, url "1" gets the alarm icon, and a url that is null or
                // not a number falls back to the motion icon.
                String url = pushMessage.url;
                if (url != null) {
                    try {
                        int flag = Integer.parseInt(url);
                        if (flag == 1) {
                            imageId = R.drawable.icon_iot_sensor_alarm;
                        } else if (flag == 3) {
                            imageId = R.drawable.icon_iot_sensor_pir;
                        } else if (flag == 4) {
                            imageId = R.drawable.icon_iot_sensor_sos;
                        } else if (flag == 2) {
                            // For url value 2, types 52, 53 and 54 each get their own door icon;
                            // the other types in this group get the motion icon.
                            if (pushMessage.alarmType == 52) {

                                imageId = R.drawable.icon_iot_sensor_door_open;

                            } else if (pushMessage.alarmType == 53) {

                                imageId = R.drawable.icon_iot_sensor_door_close;

                            } else if (pushMessage.alarmType == 54) {

                                imageId = R.drawable.icon_iot_sensor_door_break;

                            } else {
                                imageId = R.drawable.icon_motion_;
                            }
                        } else {
                            imageId = R.drawable.icon_motion_;
                        }
                    } catch (Exception e) {
                        imageId = R.drawable.icon_motion_;
                    }
                } else {
                    imageId = R.drawable.icon_motion_;
                }
                break;

            case 6:
                imageId = R.drawable.temp_lower_limit;
                break;

            case 7:
                imageId = R.drawable.temp_upper_limit;
                break;

            case 8:
            case 9:
                imageId = R.drawable.ic_setting_humidity;
                break;

            case 10:
            case 11:
                imageId = R.drawable.ic_setting_wbgt;
                break;

            // 低电量
            case 20:
            case 51:
                imageId = R.drawable.icon_low_battery;
                break;

            case 22:
                imageId = R.drawable.icon_bell_ring;
                break;

            case 65:
                imageId = R.drawable.icon_cry;
                break;

            // 云服务消息
            case 1000:
            case 1001:
                imageId = R.drawable.icon_cloud_setting;
                break;

            case 1002:
                // 人脸消息
                imageId = R.drawable.address_book;
                break;

            default:
                imageId = R.drawable.icon_motion_;
        }
        MessageData messageData = new MessageData();
        messageData.setPushMessage(pushMessage);
        messageData.setMessageTypeDrawableId(imageId);
        // Every built item starts unselected, and its unread icon is visible only when isRead is
        // false.
        messageData.setTimestamp(dateFormat.format(new Date(pushMessage.tsDisplay)));
        messageData.setSelected(false);
        int isReadImageVisible = pushMessage.isRead ? View.INVISIBLE : View.VISIBLE;
        messageData.setMessageIsReadImageVisible(isReadImageVisible);
        return messageData;
    }

    /**
     * Starts a fresh load and leaves the list unchanged; the list is replaced only when the
     * queryForAllPushMsg result reaches onViewEvent.
     */
    public void refreshMessages() {
        dismissAll();
        DataModuleManager.getInstance().loadPushMessages();

    }

    public void toggleItemSelected(int position) {
        synchronized (messageDataList) {
            // 修改选中状态
            Logger.log("MessageCenterPresenter", "setItemSelectStatus >>> position=" + position);
            MessageData messageData = getMessageData(position);
            // An out-of-range position is ignored; otherwise the selection flips and the row gets
            // a Boolean update that redraws only its checkbox.
            if (messageData != null) {
                messageData.setSelected(!messageData.isSelected());
                // 替换单个 item
                if (view != null) {
                    view.updateItem(position, messageData.isSelected());
                }
            }
        }
    }

    /**
     * 选择所有item
     */
    public void setAllItemSelected(boolean isSelected, boolean isNeedNotifyDataChange) {
        // 修改选中状态
        Logger.log("MessageCenterPresenter", "setAllItemSelectStatus >>> mMessagesDataList.size()=" + messageDataList.size());
        synchronized (messageDataList) {
            for (int i = 0; i < messageDataList.size(); i++) {
                messageDataList.get(i).setSelected(isSelected);
            }
            // When the flag is false the flags change but the view is not told, so the caller must
            // redraw.
            if (isNeedNotifyDataChange) {
                view.notifySelectionChanged();
            }
        }

    }

    /**
     * 推送信息
     *
     */
    public void onItemClick(int position) {
        synchronized (messageDataList) {
            Logger.log("MessageCenterPresenter", "updatePushMsgReadStatus >>> position=" + position);
            // Marking read happens first, so the read state is saved even when the device lookup
            // that follows fails and no screen opens.
            PushMessage p = markItemRead(position);
            if (p != null) {
                DataModuleManager.getInstance().updatePushMessage(p, true);

                Device device = DeviceManager.getInstance().getDevice(p.uid);
                if (device == null) {
                    ToastUtils.showToast(activity, activity.getString(R.string.error_code_10093), Toast.LENGTH_SHORT);
                    return;
                }

                // Cloud service types open the package order screen; otherwise device alarm types
                // open the IoT screen, type 1002 opens face detail, and the rest go to the
                // notification screen or, when the camera is enabled, to the device's own detail
                // view.
                switch (p.alarmType) {
                    case 1000:
                    case 1001:
                        PackageOrderActivity.startForDevice(activity, device.deviceUid);
                        break;

                    default:
                        if (AppUtils.isDeviceAlarmType(p.alarmType)) {
                            IotPushActivity.start(activity, p);
                        } else if (p.alarmType == 1002) {
                            FaceItem faceItem = FaceRecordParser.parseFaceRecord(p);
                            FaceDetailActivity.launchForResult(activity, faceItem, p.uid);
                        } else if (!view.isCameraEnabled()) {
                            NotificationDetailActivity.start(activity, p);
                        } else {
                            view.openDetailForDevice(device, p);
                        }
                }
            }
        }
    }

    /**
     * 删除推送消息
     *
     */
    public void deleteItem(int position) {
        synchronized (messageDataList) {
            // 把选中的信息从数据库中删除
            Logger.log("MessageCenterPresenter", "deletePushMsg >>> position=" + position);
            // The position must be in range or remove throws. The notification is cancelled, the
            // message is deleted from storage and the row is removed, in that order.
            MessageData messageData1 = messageDataList.remove(position);
            PushMessage pushMessage = messageData1.getPushMessage();
            PushNotifier.getInstance().cancelNotification(pushMessage.uid, 0);
            DataModuleManager.getInstance().deletePushMessage(pushMessage);
            view.removeItem(position);
        }
    }

    /**
     * 批量提交删除推送
     *
     */
    public void deleteSelectedItems() {
        synchronized (messageDataList) {

            List<PushMessage> pushList = new ArrayList<>();

            Logger.log("MessageCenterPresenter", "deleteSelectedPushMsg >>> mMessagesDataList.size()=" + messageDataList.size());

            // Walks backwards so that removing index i leaves the indices still to be visited
            // unchanged; with selected rows 1 and 3 of five, 3 is removed first and then 1.
            for (int i = messageDataList.size() - 1; i >= 0; i--) {
                if (messageDataList.get(i).isSelected()) {
                    MessageData messageData1 = messageDataList.remove(i);
                    PushMessage pushMessage = messageData1.getPushMessage();
                    PushNotifier.getInstance().cancelNotification(pushMessage.uid, 0);
                    pushList.add(pushMessage);
                }
            }
            Logger.log("MessageCenterPresenter", "deleteSelectedPushMsg >>> list.size()=" + pushList.size());
            // Deletes all removed messages in one call, and the view is updated later by the
            // deletePushMsgList event.
            DataModuleManager.getInstance().deletePushMessageList(pushList);
        }
    }

    public boolean isAllSelected() {
        synchronized (messageDataList) {

            // An empty list counts as not all selected, so select-all stays off when there are no
            // messages.
            if (messageDataList.size() == 0) {
                return false;
            }

            for (int i = 0; i < messageDataList.size(); i++) {
                if (!messageDataList.get(i).isSelected()) {
                    return false;
                }
            }

            return true;
        }
    }

    public boolean hasSelectedItem() {
        synchronized (messageDataList) {

            if (messageDataList.size() == 0) {
                return false;
            }

            for (int i = 0; i < messageDataList.size(); i++) {
                if (messageDataList.get(i).isSelected()) {
                    return true;
                }
            }

            return false;
        }

    }

    /**
     * Loads messages only when at least one device exists; otherwise it shows the no-device state
     * and makes no data request.
     */
    public void reloadIfDevicesExist() {
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        if (deviceList != null && deviceList.size() > 0) {
            view.setNoDeviceVisible(false);
            refreshMessages();
        } else {
            // 没有设备时
            view.setNoDeviceVisible(true);
        }
    }

}
