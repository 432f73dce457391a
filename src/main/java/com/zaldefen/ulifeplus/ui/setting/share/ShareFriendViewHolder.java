/*
 * Holds the two views of a shared-account row: the text that shows the account id and the delete
 * icon that the adapter shows or hides.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;

public class ShareFriendViewHolder extends RecyclerView.ViewHolder {
    public TextView userNameView;
    public ImageView deleteView;


    public ShareFriendViewHolder(View itemView) {
        super(itemView);
        userNameView=itemView.findViewById(R.id.sharefriend_tv_userName);
        deleteView=itemView.findViewById(R.id.sharefriend_iv_delete);
    }
}
