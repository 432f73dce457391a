/*
 * Binds a CloudSetMenuInfo into a cloud record row; isForItem accepts every item, so this binder
 * handles every row it is registered for.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail;

import android.text.format.DateFormat;
import android.widget.TextView;

import adapter.ItemBinder;
import adapter.ItemViewHolder;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

public class CloudRecordItem implements ItemBinder<CloudSetMenuInfo> {
    @Override
    public int getLayoutId() {
        return R.layout.item_cloud_detai_record;
    }

    @Override
    public boolean isForItem(CloudSetMenuInfo cloudSetMenuInfo, int position) {
        return true;
    }

    @Override
    public void bindView(ItemViewHolder holder, CloudSetMenuInfo cloudSetMenuInfo, int position) {
        TextView recordName = holder.getView(R.id.item_record_name);
        TextView detail = holder.getView(R.id.item_record_detail);
        // The row title is the dateLife value followed by the notice text.
        recordName.setText(cloudSetMenuInfo.getDateLife() + recordName.getResources().getString(R.string.loop_record_notice));
        // Start and pre-invalid times are parsed as counts of seconds and multiplied by 1000 to
        // give DateFormat milliseconds; a null or non-numeric string makes Long.parseLong throw.
        detail.setText(new StringBuilder().append(detail.getResources().getString(R.string.term_of_validity_of_cloud_service)).
                append(DateFormat.format("yyyy/MM/dd", Long.parseLong(cloudSetMenuInfo.getStartTime()) * 1000)).
                append("-").
                append(DateFormat.format("yyyy/MM/dd", Long.parseLong(cloudSetMenuInfo.getPreinvalidTime()) * 1000)));

    }
}
