/*
 * Binds device-list rows for device types 3 and 4. The base binder draws the row and hides every
 * button, then three buttons are shown again. All three report taps through one listener, with the
 * row's data position.
 */
package delegate;

import android.view.View;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;

import adapter.ItemViewHolder;

/**
 * Device list row of a panoramic device (device types 3 and 4): card playback, messages and
 * settings buttons, each reported with the row's data position.
 */
public class ViewItemChildClickListener extends DeviceRowBinder {

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }

    private OnItemChildClickListener listener;

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForItem(Device device, int position) {
        return device.deviceType == 3 || device.deviceType == 4;
    }

    @Override
    public void bindView(ItemViewHolder holder, Device device, final int position) {
        // This call must come first, because it hides all buttons and showButtons below makes
        // three visible again.
        super.bindView(holder, device, position);
        showButtons(holder, new int[]{R.id.ibtn_tf, R.id.ibtn_msg, R.id.ibtn_setting}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked on each tap, so one set after binding still gets taps.
                // The tapped view tells which button it was.
                if (listener != null) {
                    listener.onItemChildClick(v, position);
                }
            }
        });
    }
}
