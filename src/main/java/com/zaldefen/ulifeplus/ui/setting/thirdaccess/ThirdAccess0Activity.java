/*
 * Shows the voice-assistant access screen for one device, identified by the EXTRA_DEVICE_ID extra
 * that launch puts into the intent. onCreate finishes at once when the device or its capability
 * set is missing. Otherwise each assistant section is visible only if the matching capability flag
 * is set, and the back and link buttons are wired. The link buttons open URLs from string
 * resources with ACTION_VIEW, and toSkills moves on to ThirdAccess1Activity. After the first idle
 * moment the status bar gradient is applied, and it is applied again on each layout change of the
 * window.
 */
package com.zaldefen.ulifeplus.ui.setting.thirdaccess;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;

import logging.Logger;
import device.DeviceManager;
import app.misc.SystemBarUtils;

public class ThirdAccess0Activity extends AppCompatActivity {


    private TextView titleView;
    private Button alexaButton;
    private ImageView backImage;

    /**
     * The caller passes the id under which onCreate looks the device up in DeviceManager.
     */
    public static void launch(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, ThirdAccess0Activity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_access0);
        Intent intent = getIntent();
        String deviceID = intent.getStringExtra("EXTRA_DEVICE_ID");
        Device device = DeviceManager.getInstance().getDevice(deviceID);
        // Returning here skips the rest of onCreate, so no views are looked up and no listeners
        // are set on a finishing activity.
        if (null == device || null == device.getDevCap()) {
            this.finish();
            return;
        }

        DevCap devCap = device.getDevCap();
        findViewById(R.id.ll_alexa).setVisibility(devCap.isSupportAlexaSkills ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_google).setVisibility(devCap.isSupportGoogleHome ? View.VISIBLE : View.GONE);

        titleView = findViewById(R.id.text_title);
        titleView.setText(R.string.ThirdAccess);
        titleView.setTextSize(15);
        alexaButton = findViewById(R.id.btn_act_alex);

        backImage = findViewById(R.id.back_img);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThirdAccess0Activity.this.finish();
            }
        });

        alexaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(getResources().getString(R.string.AmazonURL));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_act_alex_jump_to_googlr_assisant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(getResources().getString(R.string.GoogleAssistantURL));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // Runs once, because returning false from queueIdle removes the handler after its first
        // call. The layout listener added inside it stays for the life of the window. The check
        // passes only for API levels above LOLLIPOP, that is 22 and up.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    SystemBarUtils.applyStatusBarGradient(ThirdAccess0Activity.this);
                    getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                            SystemBarUtils.applyStatusBarGradient(ThirdAccess0Activity.this);
                        }
                    });

                } else Logger.info("lm1120", "queueIdle: sdk<20 ");
                return false;
            }
        });
    }


    /**
     * Opens the skills list without passing the device id; the View argument is not read.
     */
    public void toSkills(View view) {
        startActivity(new Intent(ThirdAccess0Activity.this, ThirdAccess1Activity.class));
    }
}
