/*
 * Shows one row per device-reported network, with its SSID and a signal icon level, over a list
 * owned by the activity. Row taps report the bound position to a single listener. That listener
 * must be set before any tap, since it is called without a null check.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;

import java.util.List;

import app.device.model.DevWifiInfo;

public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.WifiViewHolder> {

    private Context context;
    /**
     * Shared with the activity, which updates it in place before notifying.
     */
    private List<DevWifiInfo> wifiList;
    private OnItemClickListener2 itemClickListener;

    WifiListAdapter(Context context, List<DevWifiInfo> wifiList) {
        this.context = context;
        this.wifiList = wifiList;
    }

    @Override
    public void onBindViewHolder(WifiViewHolder holder, int position) {
        holder.nameText.setText(wifiList.get(position).ssid);
        // Integer division truncates toward zero before abs, so a signal of -60 gives -2 and then
        // level 2, while -10 gives level 0.
        holder.levelImage.setImageLevel(Math.abs(wifiList.get(position).signal/25));
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                itemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public WifiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_config_setting_online, parent, false);
        return new WifiViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the count follows the activity's in-place updates
        // once notifyDataSetChanged is called.
        return wifiList.size();
    }

    class WifiViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView levelImage;
        RelativeLayout itemLayout;
        public WifiViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_wifi_name);
            levelImage = itemView.findViewById(R.id.img_wifi_level);
            itemLayout = itemView.findViewById(R.id.item_wifi);
        }
    }


    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }
}
