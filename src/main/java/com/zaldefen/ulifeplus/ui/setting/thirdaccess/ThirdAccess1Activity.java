/*
 * Lists voice-command phrase groups in a RecyclerView. onCreate sets the layout, applies the
 * status bar gradient and wires the back and link buttons. It then builds the fixed items, and
 * only afterwards the RecyclerView, because the adapter is created with the items list. The link
 * button opens the AmazonURL resource with ACTION_VIEW. An idle handler applies the gradient again
 * once the screen is idle and on every later layout change.
 */
package com.zaldefen.ulifeplus.ui.setting.thirdaccess;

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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import skill.SkillAdapter;
import skill.SkillBean;
import app.misc.SystemBarUtils;

public class ThirdAccess1Activity extends AppCompatActivity {

    private TextView titleView;
    private Button alexaButton;
    private ImageView backImage;

    private SkillAdapter adapter;
    /**
     * Filled by initData and passed by reference to the adapter, so it must exist before
     * initRecyclerView runs.
     */
    private List<SkillBean> items;
    private RecyclerView recyclerView;


    /**
     * Builds five entries in display order bean6, bean2, bean3, bean4, bean5, each with a fixed
     * English title and numbered phrases.
     */
    private void initData() {
        items = new ArrayList<>();
        SkillBean bean1 = new SkillBean();
        SkillBean bean2 = new SkillBean();
        SkillBean bean3 = new SkillBean();
        SkillBean bean4 = new SkillBean();
        SkillBean bean5 = new SkillBean();
        SkillBean bean6 = new SkillBean();
        bean6.setTitle("Enable Phrase");
        bean2.setTitle("Start Record");
        bean3.setTitle("Stop Record");
        bean4.setTitle("Turn on/off motion detection");
        bean5.setTitle("Check the last motion detection time");
        // list is reassigned to a new ArrayList before each group, so every bean gets its own list
        // and later adds never reach an earlier bean's phrases.
        List list = new ArrayList();
        list.add("1.Alexa, open Smart Performer.");

        bean6.setPhrases(list);
        list = new ArrayList();
        list.add("1.start recording with {device} camera.");
        list.add("2.Alexa, ask Smart Performer to start recording video with {Device name}  camera.");
        list.add("3.Alexa, ask Smart Performer {Device name}  camera to start recording.");
        bean2.setPhrases(list);

        list = new ArrayList();
        list.add("1.stop recording with {Device name}  camera.");
        list.add("2.Alexa, ask Smart Performer to stop recording video with {Device name}  camera.");
        list.add("3.Alexa, ask Smart Performer {Device name}  camera to stop recording.");
        bean3.setPhrases(list);
        list = new ArrayList();
        list.add("1.Turn on/off {Device name}  camera motion detection.");
        list.add("2.Alexa, ask Smart Performer to turn on/off {Device name}  camera motion detection.");

        bean4.setPhrases(list);
        list = new ArrayList();
        list.add("1.Check the last motion detected by {Device name}  camera.");
        list.add("2.Alexa, ask Smart Performer to check the last motion detected on {Device name}  camera.");

        bean5.setPhrases(list);
        items.add(bean6);
        items.add(bean2);
        items.add(bean3);
        items.add(bean4);
        items.add(bean5);
        Logger.info("ThirdAccess1Activity", "iniData: changed!");
        // items.size() is 5 at this point, and bean4 was just constructed, so the next line logs
        // false.
        Logger.info("ThirdAccess1Activity", "iniData: changed!  size===" + items.size());
        Logger.info("ThirdAccess1Activity", "iniData: changed!  bean4==null?" + (null == bean4));
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.rv_third_access);
        adapter = new SkillAdapter(items, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Turns off nested scrolling for this RecyclerView, so its scrolls are not handed to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_access1);
        // Applied right away, and again from the idle handler below, both when the screen is first
        // idle and on every later layout change.
        SystemBarUtils.applyStatusBarGradient(this);

        titleView = findViewById(R.id.text_title);
        titleView.setText(R.string.ThirdAccess);
        titleView.setTextSize(15);
        alexaButton = findViewById(R.id.btn_act_alex2);
        backImage = findViewById(R.id.back_img);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThirdAccess1Activity.this.finish();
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
        // initData must come before initRecyclerView; in the reverse order the adapter would be
        // created with a null items list.
        initData();
        initRecyclerView();
        // Returning false drops this handler after its first run; only API levels above LOLLIPOP,
        // 22 and up, get the gradient and the layout listener here.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    SystemBarUtils.applyStatusBarGradient(ThirdAccess1Activity.this);
                    getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                            SystemBarUtils.applyStatusBarGradient(ThirdAccess1Activity.this);
                        }
                    });

                } else Logger.info("lm1120", "queueIdle: sdk<20 ");
                return false;
            }
        });
    }
}
