package delegate;

import android.view.View;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;

import adapter.ItemViewHolder;

/**
 * Device list row of a camera (device type 1): live, cloud, card playback, messages and settings
 * buttons, each reported with the row's data position.
 */
public class ViewItemClickListener extends DeviceRowBinder {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForItem(Device device, int position) {
        return device.deviceType == 1;
    }

    @Override
    public void bindView(ItemViewHolder holder, Device device, final int position) {
        super.bindView(holder, device, position);
        showButtons(holder, new int[]{R.id.ibtn_play, R.id.ibtn_cloud, R.id.ibtn_tf, R.id.ibtn_msg, R.id.ibtn_setting}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }
}
