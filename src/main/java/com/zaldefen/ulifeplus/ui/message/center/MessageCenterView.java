/*
 * Operations the message center presenter calls on its screen: toggling the no-device and empty
 * states, showing and editing rows, sending single-row updates and opening message detail.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;

import java.util.List;

interface MessageCenterView {

    void setNoDeviceVisible(boolean noDeviceVisible);

    void showMessages(List<MessageData> messageDataList);

    void showEmptyView(boolean visible);

    void exitEditMode();

    void removeItem(int position);

    void notifySelectionChanged();

    boolean isCameraEnabled();

    void openDetailForDevice(Device device, PushMessage pushMessage);

    void updateItem(int pos, Object anyValue);

    void scrollToItem(int position);
}
