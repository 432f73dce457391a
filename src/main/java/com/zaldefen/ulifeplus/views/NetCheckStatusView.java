/*
 * A status row that shows an address, a spinner while a check runs, and a success or failure icon
 * when it ends. XML attributes supply the initial address and a text colour. onFinishInflate
 * inflates the row, applies that colour to the received, sent and address texts, and adds the row
 * to this layout. setCheckStatus switches between the loading and result states by code, and
 * setAddress replaces the text. Both need inflation to have run.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

public class NetCheckStatusView extends FrameLayout {

    private String address;

    /**
     * Text colour from XML. It defaults to white when the attribute is unset.
     */
    private int textColor;

    private TextView addressView;

    private ProgressBar progressBar;

    private ImageView resultImage;


    public NetCheckStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NetCheckStatusView);

        if (typedArray != null) {

            address = typedArray.getString(0);

            textColor = typedArray.getColor(2, Color.WHITE);

            typedArray.getColor(1, Color.GRAY);

            typedArray.recycle();

        }



    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated without a parent, so the row's root layout attributes are not applied. The row
        // is added only after its lookups and colours are done.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.net_check_status, null);
        TextView tv_received = view.findViewById(R.id.tv_received);
        TextView tv_sent = view.findViewById(R.id.tv_sent);
        addressView = view.findViewById(R.id.tv_address);
        progressBar = view.findViewById(R.id.pb_loading);
        resultImage = view.findViewById(R.id.iv_check_result);
        // Here the received and sent texts get only the colour. This class never sets their text.
        tv_received.setTextColor(textColor);
        tv_sent.setTextColor(textColor);
        addressView.setTextColor(textColor);
        addressView.setText(address);
        addView(view);
    }

    public void setAddress(String address) {
        addressView.setText(address);
    }

    /**
     * @param checkStatus 100 正在检查
     *                    101 检查成功
     *                    102 检查失败
     */
    public void setCheckStatus(int checkStatus) {
        // Codes other than 100, 101 and 102 leave the views as they are. The spinner becomes
        // INVISIBLE rather than GONE, so the row keeps its layout across states.
        if (checkStatus == 100) {
            progressBar.setVisibility(VISIBLE);
            resultImage.setVisibility(INVISIBLE);
        } else if (checkStatus == 101) {
            progressBar.setVisibility(INVISIBLE);
            resultImage.setImageResource(R.drawable.check_net_succ);
            resultImage.setVisibility(VISIBLE);
        } else if (checkStatus == 102) {
            progressBar.setVisibility(INVISIBLE);
            resultImage.setImageResource(R.drawable.check_net_fail);
            resultImage.setVisibility(VISIBLE);
        }
    }


}
