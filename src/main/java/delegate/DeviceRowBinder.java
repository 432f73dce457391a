package delegate;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;

import java.io.File;

import adapter.ItemBinder;
import adapter.ItemViewHolder;
import app.misc.FileUtils;

/**
 * Draws a device row of the device list: name, online state and the last picture saved for the
 * device. The row's buttons are hidden here; the subclasses show the ones they handle.
 */
abstract class DeviceRowBinder implements ItemBinder<Device> {

    private static final int[] BUTTON_IDS = {R.id.ibtn_play, R.id.ibtn_cloud, R.id.ibtn_tf, R.id.ibtn_msg, R.id.ibtn_setting};

    @Override
    public int getLayoutId() {
        return R.layout.item_device_shared;
    }

    @Override
    public void bindView(ItemViewHolder holder, Device device, int position) {
        holder.setText(R.id.tv_dev_name, device.deviceName);
        holder.setText(R.id.tv_dev_state, holder.getItemView().getResources().getString(
                device.isPlatDevOnline() ? R.string.shared_device_online : R.string.shared_device_offline));

        // A newer capture gets a new key, so the cached picture is replaced.
        File capture = new File(FileUtils.getDeviceCachePath(UserInfo.getUserName(), device.deviceUid));
        ImageView captureView = holder.getView(R.id.iv_dev_capture);
        Glide.with(captureView.getContext()).load(capture)
                .signature(new StringSignature(capture.exists() ? "" + capture.lastModified() : ""))
                .placeholder(R.drawable.ic_fg_device_item)
                .error(R.drawable.ic_fg_device_item)
                .into(captureView);

        for (int id : BUTTON_IDS) {
            holder.setVisibility(id, View.GONE);
        }
    }

    /**
     * Shows the row buttons this kind of row offers, with their tap listener.
     */
    protected void showButtons(ItemViewHolder holder, int[] buttonIds, View.OnClickListener listener) {
        for (int id : buttonIds) {
            View button = holder.getView(id);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(listener);
        }
    }
}
