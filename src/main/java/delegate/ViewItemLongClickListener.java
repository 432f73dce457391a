package delegate;

import com.zaldefen.ulifeplus.entity.Device;

/**
 * Device list row of any other device type: name, state and picture, without buttons.
 */
public class ViewItemLongClickListener extends DeviceRowBinder {

    @Override
    public boolean isForItem(Device device, int position) {
        return true;
    }
}
