/*
 * Lists face-recognition records for one device, either as a swipeable, paged list of recent
 * records or as an expandable list of grouped acquaintances. Requests go out through
 * presenter.addFace and carry the device id, the relation filter, a day window (-1 when a relation
 * is set), offset and pageSize. The show* callbacks merge incoming records into the shared faces
 * list and pass a filtered list to the adapter. The fields offset, relationFilter, recentDays,
 * typeIndex and showRecent together decide what each request asks for and what each filter keeps.
 * Edits made on the detail screen return through onActivityResult, which patches the matching
 * record and rewrites the JSON of the matching push message.
 */
package com.zaldefen.ulifeplus.ui.face;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.face.aidetail.AiDetailInfoActivity;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import app.ui.BaseActivity;
import adapter.AdapterCallbacks;
import logging.Logger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FaceRecordView so the presenter can hand results back through showFaces,
 * showPushMessages, showGroups, showRelations and onFaceDeleted.
 */
public class FaceRecordActivity extends BaseActivity<FaceRecordPresenter> implements FaceRecordView {

    @BindView(R.id.elv_list)
    ExpandableListView elv_list;

    /**
     * Null until showGroups builds it; the child-click listener reads its children by group and
     * child position.
     */
    FaceRecordExpandableAdapter expandableAdapter;

    /**
     * Opens this screen from any activity and passes the device id as the EXTRA_DEVICE_ID string
     * extra.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, FaceRecordActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView right_text;

    @BindView(R.id.mSwipeRefreshLay)
    SwipeRefreshLayout mSwipeRefreshLay;
    @BindView(R.id.lrv_ai_list)
    GosSwipeMenuRecyclerView lrv_ai_list;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    /**
     * Accumulates every record received so far across pages; the adapter gets lists built from it
     * by filterByType or filterFaces.
     */
    List<FaceItem> faces = new ArrayList<>();
    FaceRecordAdapter adapter;
    private ArrayAdapter<String> spinnerAdapter;

    @BindView(R.id.spi_type)
    Spinner spi_type;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.tv_recently_days)
    TextView tv_recently_days;

    @BindView(R.id.ll_relation)
    LinearLayout ll_relation;
    @BindView(R.id.tv_relation)
    TextView tv_relation;
    /**
     * -1 means no type filter; filterByType stores the last index it was called with here.
     */
    int typeIndex = -1;

    /**
     * Adapter position of the last tapped row; onActivityResult uses it to find the push message
     * to rewrite.
     */
    int selectedPosition = 0;

    /**
     * Face ids added during the current showPushMessages pass, used to drop duplicates; it is
     * cleared at the start of each pass.
     */
    List<Integer> faceIds = new ArrayList<>();

    /**
     * Empty means no relation filter; when it is non-empty, requests send -1 days instead of
     * recentDays.
     */
    String relationFilter = "";

    int recentDays = 7;

    /**
     * True on the recent tab; on the acquaintance tab filterFaces drops records whose relation
     * equals the stranger string.
     */
    boolean showRecent = true;

    @BindView(R.id.v_recent)
    View v_recent;
    @BindView(R.id.tv_recently)
    TextView tv_recently;
    @BindView(R.id.v_acquaintance)
    View v_acquaintance;
    @BindView(R.id.tv_acquaintance)
    TextView tv_acquaintance;

    /**
     * Paging cursor: offset resets to 0 for a new query and grows by pageSize at each scroll to
     * the end, so after two such scrolls it is 40.
     */
    int offset = 0, pageSize = 20;

    /**
     * When set, showPushMessages appends to faces instead of clearing them; only the scroll
     * listener sets it.
     */
    boolean loadingMore = false;

    Dialog relationDialog;

    /**
     * Relation names from showRelations; in the dialog, child i of the first row shows
     * relations[i-1] and child i of the second row shows relations[i+3].
     */
    String[] relations;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(R.string.string_message);
        mSwipeRefreshLay.setOnRefreshListener(refreshListener);
        lrv_ai_list.setLongPressDragEnabled(false); // 不允许长按拖拽。
        lrv_ai_list.setLayoutManager(new LinearLayoutManager(this));
        lrv_ai_list.setSwipeMenuCreator(swipeMenuCreator);
        lrv_ai_list.setSwipeMenuItemClickListener(menuItemClickListener); // 菜单Item click事件。
        lrv_ai_list.setHasFixedSize(true);
        lrv_ai_list.addOnScrollListener(scrollListener);

        // The adapter starts empty; rows appear once showFaces or showPushMessages replaces its
        // items.
        List<FaceItem> tempTasks = new ArrayList<>();
        adapter = new FaceRecordAdapter(tempTasks, this);
        adapter.setItemClickListener(itemClickListener);
        lrv_ai_list.setAdapter(adapter);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Known-people option: without a spinner adapter, the type row and the swipe
                    // list are hidden; otherwise all faces for the current relation filter are
                    // requested with days -1.
                    case R.id.rb_know: {
                        tv_recently_days.setVisibility(View.GONE);
                        if (spinnerAdapter == null) {
                            ll_type.setVisibility(View.GONE);
                            mSwipeRefreshLay.setVisibility(View.GONE);
                        } else {
                            ll_type.setVisibility(View.VISIBLE);
                            loadFaces(relationFilter, -1);
                        }
                    }


                    break;
                    // Recent option: loadByRelation("") clears the filter and requests the
                    // recentDays window from offset 0.
                    case R.id.rb_recently: {
                        mSwipeRefreshLay.setVisibility(View.VISIBLE);
                        tv_recently_days.setVisibility(View.VISIBLE);
                        loadByRelation("");
                        ll_type.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        });
        // Both first requests use presenter.deviceId; the face request passes recentDays 7, offset
        // 0 and pageSize 20 with no relation.
        presenter.loadDevice(presenter.deviceId);
        presenter.addFace(presenter.deviceId, "", recentDays, offset, pageSize);
        initExpandableList();
    }

    /**
     * Shared by every relation TextView in the dialog. The tapped text becomes both label and
     * filter, and a new query starts. Tapping the "all" entry leaves that text on the label, but
     * loadByRelation turns the filter back to empty.
     */
    View.OnClickListener relationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            relationFilter = tv.getText().toString();
            tv_relation.setText(relationFilter);
            loadByRelation(relationFilter);
            relationDialog.dismiss();
        }
    };

    /**
     * Always restarts paging at offset 0, and the localized "all" string counts as no filter. For
     * example, "all" leads to relationFilter "" and addFace(id, "", 7, 0, 20), while a named
     * relation leads to addFace(id, relation, -1, 0, 20).
     */
    public void loadByRelation(String relation) {
        offset = 0;
        if (getString(R.string.all).equals(relation)) {
            relationFilter = "";
        } else {
            relationFilter = relation;
        }
        if (!TextUtils.isEmpty(relationFilter)) {
            presenter.addFace(presenter.deviceId, relation, -1, offset, pageSize);
        } else {
            presenter.addFace(presenter.deviceId, relationFilter, recentDays, offset, pageSize);
        }
    }

    /**
     * Resets offset like loadByRelation, but passes relation and days through unchanged and leaves
     * relationFilter as it is.
     */
    public void loadFaces(String relation, int days) {
        offset = 0;
        presenter.addFace(presenter.deviceId, relation, days, offset, pageSize);
    }

    /**
     * Every row, whatever its view type, gets exactly one right-side item, so menuPosition 0 in
     * the click listener always means delete.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            // 菜单选项的方向。
            rightMenu.setOrientation(LinearLayout.VERTICAL);
            // Right.
            SwipeMenuItem deleteItem = new SwipeMenuItem(FaceRecordActivity.this).setBackgroundDrawable(android.R.color.holo_red_dark).setText(R.string
                    .message_delete).setTextColor(Color.WHITE)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.w_150px)).setHeight(0).setWeight(1); // 把权重分配到每个Item，均匀分配高度。
            // 添加到右边。
            rightMenu.addMenuItem(deleteItem);

        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();

            // The row is not removed here; onFaceDeleted removes it later, using the
            // adapterPosition passed on to the presenter.
            if (menuPosition == 0) {
                FaceItem item = adapter.items.get(adapterPosition);
                presenter.deleteFace(adapterPosition, item.info.faceId);
            }
        }
    };

    /**
     * Removes the record from the adapter's items at position, then removes that same record from
     * faces by equals, so both lists lose the same entry.
     */
    @Override
    public void onFaceDeleted(int position) {
        if (adapter != null) {
            faces.remove(adapter.items.remove(position));
            adapter.notifyItemRemoved(position);
        }
    }

    /**
     * Stores the tapped position for onActivityResult and sets groupName to the device id before
     * opening the detail screen.
     */
    private AdapterCallbacks.ItemClickListener itemClickListener = new AdapterCallbacks.ItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            selectedPosition = position;
            FaceItem item = adapter.items.get(position);
            item.groupName = presenter.deviceId;
            AiDetailInfoActivity.launch(FaceRecordActivity.this, item, presenter.deviceId);

        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            return false;
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // 如果没有更多数据
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && !ViewCompat.canScrollVertically(recyclerView, 1) && presenter != null
                    && faces.size() > 0) {
                // Runs when scrolling stops at the bottom and at least one record is loaded. The
                // next page starts pageSize further on and follows the same days rule as
                // loadByRelation.
                loadingMore = true;
                offset += pageSize;
                presenter.addFace(presenter.deviceId, relationFilter, TextUtils.isEmpty(relationFilter) ? recentDays : -1, offset, pageSize);
            }
        }

    };


    /**
     * Pull-to-refresh reruns the current relation query from offset 0; the spinner is stopped at
     * once, not when results arrive.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            loadByRelation(relationFilter);
            mSwipeRefreshLay.setRefreshing(false);
        }
    };

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_record;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The detail screen returns the edited record under AI_RECORD; the first record in
            // faces with the same count gets its info replaced.
            FaceItem tempFace = (FaceItem) data.getSerializableExtra("AI_RECORD");
            for (int i = 0; i < faces.size(); i++) {
                FaceItem item = faces.get(i);
                if (item.count == tempFace.count) {
                    item.info = tempFace.info;
                    break;
                }
            }
            adapter.replaceItems(filterByType(typeIndex));
            try {
                // The list may have shrunk since the tap, so the stored position is checked
                // against the current size.
                if (selectedPosition < adapter.items.size()) {
                    FaceItem item1 = adapter.items.get(selectedPosition);
                    // Matches the push message whose tsDisplay equals the row's timestamp; the
                    // last match wins, and without a match selectedMessage keeps its earlier
                    // value.
                    for (int i = 0; i < presenter.pushMessages.size(); i++) {
                        PushMessage pm = presenter.pushMessages.get(i);
                        if (item1.timestamp == pm.tsDisplay) selectedMessage = pm;

                    }
                    if (selectedMessage != null) {
                        // The message url holds a JSON object; the edited age, name, relation and
                        // sex are written into it before the message goes back to the presenter.
                        JSONObject jobj = new JSONObject(selectedMessage.url);
                        jobj.put("Age", tempFace.info.age);
                        jobj.put("Name", tempFace.info.name);
                        // Relation is URL-encoded twice, so a space first becomes + and then %2B.
                        jobj.put("Relation", URLEncoder.encode(URLEncoder.encode(tempFace.info.relation)));
                        jobj.put("Sex", tempFace.info.sex);
                        selectedMessage.url = jobj.toString();
                        Logger.log("aiface", selectedMessage.url);
                        presenter.showPushMessage(selectedMessage);
                    }
                }
            } catch (JSONException e) {
                // A url that is not valid JSON only prints the stack trace, and the edit is not
                // sent to the presenter.
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.right_img, R.id.right_text, R.id.rl_recent, R.id.rl_acquaintance, R.id.ll_relation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_relation:
                showRelationDialog();
                break;
            case R.id.right_img:
            case R.id.right_text: {
                // The header button puts a placeholder record (count 1, current time, sex and age
                // 0, empty relation) at the top of the list.
                FaceItem tempFace = new FaceItem();
                tempFace.groupName = "";
                tempFace.count = 1;
                tempFace.timestamp = System.currentTimeMillis();
                FaceInfo info = new FaceInfo();
                info.sex = 0;
                info.age = 0;
                info.relation = "";
                tempFace.info = info;
                addFaceRecord(tempFace);
                break;
            }
            // Recent tab: sets presenter.selectedIndex to 0. The views switch only when the tab
            // was not already showing, so repeated taps change nothing else.
            case R.id.rl_recent:
                presenter.selectedIndex = 0;
                showRecent = true;
                if (v_recent.getVisibility() == View.GONE) {
                    v_recent.setVisibility(View.VISIBLE);
                    v_acquaintance.setVisibility(View.GONE);
                    elv_list.setVisibility(View.GONE);
                    mSwipeRefreshLay.setVisibility(View.VISIBLE);
                }

                break;
            // Acquaintance tab: sets selectedIndex to 1 and showRecent to false, and the
            // expandable grouped list takes the place of the swipe list.
            case R.id.rl_acquaintance:
                presenter.selectedIndex = 1;
                showRecent = false;
                if (v_acquaintance.getVisibility() == View.GONE) {
                    if (!TextUtils.isEmpty(relationFilter)) {
                        tv_relation.setText(relationFilter);
                    } else if (relations != null) {
                        if (relations.length > 0) {
                        }

                    }
                    v_recent.setVisibility(View.GONE);
                    v_acquaintance.setVisibility(View.VISIBLE);
                    elv_list.setVisibility(View.VISIBLE);
                    mSwipeRefreshLay.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Builds a new full-width dialog anchored at the bottom each time it opens;
     * relationClickListener dismisses whichever dialog is current.
     */
    private void showRelationDialog() {
        relationDialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.choose_relation_dialog, null);
        relationDialog.setContentView(view);
        Window window = relationDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        relationDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relationDialog.dismiss();
            }
        });

        String stranger = getString(R.string.stranger);

        // First row: child 0 is always "all". Surplus children are hidden only once relations is
        // known; while it is null they keep their layout text.
        LinearLayout ll_relation = relationDialog.findViewById(R.id.ll_relation);
        LinearLayout ll_relation2 = relationDialog.findViewById(R.id.ll_relation2);
        int cnt = ll_relation.getChildCount();
        for (int i = 0; i < cnt; i++) {
            TextView tv = (TextView) ll_relation.getChildAt(i);
            tv.setOnClickListener(relationClickListener);
            if (i == 0) {
                tv.setText(getString(R.string.all));
            } else {
                if (relations != null && i - 1 < relations.length) {
                    tv.setText(relations[i - 1]);
                } else if (relations != null) {
                    tv.setVisibility(View.GONE);
                }
            }
        }
        // The second row continues at relations[3]. For example, with 5 relations only its first
        // two children stay visible, and with null relations all of them are hidden.
        cnt = ll_relation2.getChildCount();
        for (int i = 0; i < cnt; i++) {
            TextView tv = (TextView) ll_relation2.getChildAt(i);
            tv.setOnClickListener(relationClickListener);
            if (relations != null && relations.length > (i + 3)) {
                tv.setText(relations[(i + 3)]);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
        relationDialog.show();
    }


    /**
     * The presenter is detached each time the screen leaves the foreground; onResume reattaches it
     * only when presenter.activity is null.
     */
    @Override
    protected void onPause() {
        super.onPause();
        presenter.detach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BaseActivity attached it in onCreate; attaching twice would register two device sessions
        // and hand each device reply over twice.
        if (presenter.activity == null) {
            presenter.attach(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initExpandableList() {
        // A child tap opens the detail screen for that grouped record; returning false leaves the
        // list's default click handling in place.
        elv_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                FaceItem item = expandableAdapter.children.get(groupPosition).get(childPosition);
                item.groupName = presenter.deviceId;
                AiDetailInfoActivity.launch(FaceRecordActivity.this, item, presenter.deviceId);
                return false;
            }
        });

        // Passing null removes the default expand/collapse arrow from the groups.
        elv_list.setGroupIndicator(null);
    }

    /**
     * With no relation filter, the recent tab gets the faces list itself, not a copy, and the
     * acquaintance tab gets the records that are not strangers. With a filter, the type parameter
     * is matched against each relation.
     */
    public List<FaceItem> filterFaces(String type) {
        List<FaceItem> list = new ArrayList<>();
        if (TextUtils.isEmpty(relationFilter)) {
            if (showRecent) {
                list = faces;
            } else {
                String stranger = getString(R.string.stranger);
                for (int i = 0; i < faces.size(); i++) {
                    FaceItem ai = faces.get(i);
                    if (!stranger.equals(ai.info.relation)) {
                        list.add(ai);
                    }
                }
            }
        } else {
            for (int i = 0; i < faces.size(); i++) {
                FaceItem ai = faces.get(i);
                if (type.equals(ai.info.relation)) {
                    list.add(ai);
                }
            }
        }
        return list;
    }

    /**
     * The push message last matched in onActivityResult; it stays set from one result to the next.
     */
    PushMessage selectedMessage;

    /**
     * Locks on faces while it rebuilds them. faces is cleared unless loadingMore is set, but
     * faceIds is always cleared, so duplicates are found only within one batch.
     */
    @Override
    public synchronized void showPushMessages(List<PushMessage> pushMessages) {
        synchronized (faces) {
            if (!loadingMore) {
                faces.clear();
            }
            faceIds.clear();
            // Walks from last to first, so among messages with the same face id the one later in
            // the list is kept; other alarm types and records without info are skipped.
            for (int i = pushMessages.size() - 1; i >= 0; i--) {
                PushMessage pm = pushMessages.get(i);
                if (pm.alarmType != 1002) {
                    continue;
                }
                FaceItem item = FaceRecordParser.parseFaceRecord(pm);
                // 排除不合法数据。
                if (item.info == null) {
                    continue;
                }
                if (faceIds.contains(item.info.faceId)) {
                    continue;
                }
                faces.add(item);
                faceIds.add(item.info.faceId);
            }
            if (adapter == null) {
                List<FaceItem> tempFaces = filterByType(typeIndex);
                adapter = new FaceRecordAdapter(tempFaces, this);
                adapter.setItemClickListener(itemClickListener);
                lrv_ai_list.setAdapter(adapter);
            } else {
                adapter.replaceItems(filterByType(typeIndex));
            }
        }

    }

    @Override
    public void showFaces(List<FaceItem> list) {
        if (offset == 0) {
            faces.clear();
        }
        // The empty notice shows only when no rows are listed at all.
        if (list.size() == 0 && faces.size() == 0)
            ll_no_data.setVisibility(View.VISIBLE);
        else
            ll_no_data.setVisibility(View.GONE);
        faces.addAll(list);
        if (adapter == null) {
            List<FaceItem> tempFaces = filterByType(typeIndex);
            adapter = new FaceRecordAdapter(tempFaces, this);
            adapter.setItemClickListener(itemClickListener);
            lrv_ai_list.setAdapter(adapter);
        } else {
            // Here the adapter gets filterFaces(relationFilter), while showPushMessages and
            // addFaceRecord use filterByType.
            adapter.replaceItems(filterFaces(relationFilter));
        }
    }

    @Override
    public void showRelations(String[] strings) {
        relations = strings;
    }

    /**
     * Replaces the expandable adapter on every call; the faces parameter hides the field of the
     * same name.
     */
    @Override
    public void showGroups(List<String> groups, List<List<FaceItem>> faces) {
        expandableAdapter = new FaceRecordExpandableAdapter(groups, faces, this);
        elv_list.setAdapter(expandableAdapter);
    }

    /**
     * Inserts the record at index 0. If its face id appeared in the last push batch, matches are
     * removed from the end down to index 1, so the new entry at the top is kept.
     */
    public void addFaceRecord(FaceItem faceRecord) {
        faces.add(0, faceRecord);
        if (faceIds.contains(faceRecord.info.faceId)) {
            for (int i = faces.size() - 1; i > 0; i--) {
                FaceItem item = faces.get(i);
                if (item.info.faceId == faceRecord.info.faceId) {
                    faces.remove(i);
                }
            }
        }
        adapter.replaceItems(filterByType(typeIndex));
    }

    /**
     * Also stores the index in typeIndex. -1 returns a copy of all faces; any other index returns
     * an empty list without spinnerAdapter, or else the records whose relation equals that spinner
     * item.
     */
    public List<FaceItem> filterByType(int typeIndex) {
        if (faces == null) {
            faces = new ArrayList<>();
        }
        this.typeIndex = typeIndex;
        if (typeIndex == -1) {
            List<FaceItem> tempList = new ArrayList<>();
            tempList.addAll(faces);
            return tempList;
        }
        if (spinnerAdapter == null) {
            return new ArrayList<>();
        }
        String type = spinnerAdapter.getItem(typeIndex);
        List<FaceItem> list = new ArrayList<>();
        for (int i = 0; i < faces.size(); i++) {
            FaceItem ai = faces.get(i);
            if (type.equals(ai.info.relation)) {
                list.add(ai);
            }
        }
        return list;
    }
}
