/*
 * Shows a device's recognized face records so the user can pick one to merge with, optionally
 * filtered by relation. initData asks the presenter for the relation list. The presenter answers
 * through showRelations, which fills the spinner and dialog choices, and then through showFaces
 * with pages of records. Picking a relation restarts paging at offset 0, while reaching the bottom
 * of the list requests the next page and appends it. Tapping a record reveals the confirm bar, and
 * merge returns that record to the caller as the activity result.
 */
package com.zaldefen.ulifeplus.ui.face;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.AdapterCallbacks;
import app.ui.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FaceCombineActivity extends BaseActivity<FaceCombinePresenter> implements FaceListListener {

    @BindView(R.id.lrv_ai_list)
    GosSwipeMenuRecyclerView lrv_ai_list;
    @BindView(R.id.swipe_refresh_lay)
    SwipeRefreshLayout mSwipeRefreshLay;
    @BindView(R.id.spi_type)
    Spinner spi_type;
    /**
     * Records accumulated across pages; showFaces clears it unless a next-page load is in
     * progress, and the adapter always receives a copy of it.
     */
    List<FaceItem> records;
    FaceRecordAdapter faceAdapter;
    private ArrayAdapter<String> relationAdapter;
    /**
     * Relation names from the last showRelations call, used by both the spinner and the choice
     * dialog.
     */
    String[] relations;
    /**
     * Empty means no relation filter, in which case requests send filterType instead of -1.
     */
    String selectedRelation;
    @BindView(R.id.ll_sure)
    LinearLayout ll_sure;
    @BindView(R.id.ll_relation)
    LinearLayout ll_relation;
    @BindView(R.id.tv_relation)
    TextView tv_relation;
    FaceItem selectedRecord;
    View selectedView;
    Dialog relationDialog;
    /**
     * Filter code sent only when no relation is selected; with a relation selected, -1 is sent in
     * its place.
     */
    int filterType = 7;
    /**
     * The offset advances by pageSize on each bottom-reached scroll, e.g. 0, 20, 40;
     * filterByRelation resets it to 0.
     */
    int pageOffset = 0, pageSize = 20;
    /**
     * Set to true after a next-page request so that showFaces appends; reset to false whenever a
     * new relation filter starts.
     */
    boolean loadingMore = false;


    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView,
                                         int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // load the next page once the list has reached its bottom
                if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                    // Paging needs at least one shown record, so an empty list never asks for a
                    // next page.
                    if (presenter != null && records.size() > 0) {
                        loadingMore = true;
                        pageOffset += pageSize;
                        presenter.loadFaces(presenter.deviceId, selectedRelation,
                                TextUtils.isEmpty(selectedRelation) ? filterType : -1, pageOffset, pageSize);
                    }
                }
            }
        }
    };

    /**
     * Launches with request code 0 and the device id under EXTRA_DEVICE_ID; the merge button later
     * answers through setResult.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, FaceCombineActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_combine;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.select_combine));

        lrv_ai_list.setLongPressDragEnabled(false);
        lrv_ai_list.setLayoutManager(new LinearLayoutManager(this));
        lrv_ai_list.setHasFixedSize(true);
        lrv_ai_list.addOnScrollListener(scrollListener);
        // Starts the chain: the relation reply calls showRelations and then triggers the first
        // page of faces. records is created right after this call, and showFaces and the scroll
        // listener both read it.
        presenter.loadEveryBody(presenter.deviceId);
        records = new ArrayList<>();
    }

    @OnClick({R.id.ll_relation, R.id.btn_merge, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_relation:
                showRelationDialog();
                break;
            case R.id.btn_merge:
                // Merge does nothing until a record has been tapped; the record goes back under
                // AI_RECORD with RESULT_OK.
                if (selectedRecord != null) {
                    Intent it = new Intent();
                    it.putExtra("AI_RECORD", selectedRecord);
                    setResult(RESULT_OK, it);
                    finish();
                }
                break;
            case R.id.btn_cancel:
                // Cancel clears the highlighted row and hides the confirm bar; selectedRecord
                // keeps its last value.
                faceAdapter.selectedPosition = -1;
                faceAdapter.notifyDataSetChanged();
                ll_sure.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showPushMessages(List<PushMessage> list) {

    }

    @Override
    public void showRelations(String[] relations) {
        setRelations(relations);
    }

    /**
     * Tapping a row remembers its record and view, marks the position in the adapter for
     * highlighting and shows the confirm bar; long presses are not consumed.
     */
    private AdapterCallbacks.ItemClickListener itemListener = new AdapterCallbacks.ItemClickListener() {

        @Override
        public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
            ll_sure.setVisibility(View.VISIBLE);
            selectedRecord = faceAdapter.getItem(position);
            selectedView = itemView;

            faceAdapter.selectedPosition = position;
            faceAdapter.notifyDataSetChanged();
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    };

    /**
     * Replaces or appends: e.g. with 20 records held and loadingMore true, a 20-item page yields
     * 40; otherwise the list becomes just the new page. The adapter is created once, and later
     * pages reach it through replaceItems with a fresh copy.
     */
    @Override
    public void showFaces(List<FaceItem> list) {
        if (!loadingMore) {
            records.clear();
        }
        records.addAll(list);
        if (faceAdapter == null) {
            faceAdapter = new FaceRecordAdapter(new ArrayList<>(records), this);
            faceAdapter.setItemClickListener(itemListener);
            lrv_ai_list.setAdapter(faceAdapter);
        } else {
            faceAdapter.replaceItems(new ArrayList<>(records));
        }
    }

    class RelationSpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            // The spinner's choice goes straight to filterByRelation as the adapter's string at
            // that position.
            String relation = relationAdapter.getItem(position);
            filterByRelation(relation);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    /**
     * Maps the localized "all" string to an empty relation, which requests with filterType 7 and
     * no relation; any other name requests that relation with filter -1. Either way paging
     * restarts at offset 0 with append mode off, so the next showFaces replaces the list.
     */
    public void filterByRelation(String relation) {
        pageOffset = 0;
        loadingMore = false;
        if (getString(R.string.all).equals(relation)) {
            selectedRelation = "";
        } else {
            selectedRelation = relation;
        }
        if (!TextUtils.isEmpty(selectedRelation)) {
            presenter.loadFaces(presenter.deviceId, relation, -1, pageOffset, pageSize);
        } else {
            presenter.loadFaces(presenter.deviceId, selectedRelation, filterType, pageOffset, pageSize);
        }
    }

    /**
     * Takes the first relation as the current filter, builds a fresh spinner adapter and listener,
     * and hides the spinner when the array is empty.
     */
    void setRelations(String[] relations) {
        this.relations = relations;
        if (relations != null && relations.length > 0) {
            selectedRelation = relations[0];
        }
        if (relationAdapter != null) {
            relationAdapter = null;
        }
        if (relations.length > 0) {
            relationAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, relations);
            // 为适配器设置下拉列表下拉时的菜单样式
            relationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // 将适配器添加到下拉列表上
            spi_type.setAdapter(relationAdapter);
            spi_type.setOnItemSelectedListener(new RelationSpinnerListener());
            spi_type.setVisibility(View.VISIBLE);
        } else {
            spi_type.setVisibility(View.GONE);
        }
    }

    private void showRelationDialog() {
        // A new dialog is built on each open, anchored to the bottom at full width, and its cells
        // are filled from relations.
        relationDialog = new Dialog(this, R.style.DialogTheme);
        final View view = View.inflate(this, R.layout.choose_relation_dialog, null);
        relationDialog.setContentView(view);
        Window window = relationDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_menu_bottombar);//添加动画
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // One listener serves every cell. The cancel view only dismisses; any other cell's text
        // becomes the relation shown in tv_relation and is passed to filterByRelation, so picking
        // the "all" cell clears the filter.
        View.OnClickListener itemListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.tv_cancel) {
                    relationDialog.dismiss();
                    return;
                }
                loadingMore = false;
                pageOffset = 0;
                selectedRelation = ((TextView) view).getText().toString();
                tv_relation.setText(selectedRelation);

                filterByRelation(selectedRelation);
                relationDialog.dismiss();
            }
        };
        relationDialog.findViewById(R.id.tv_cancel).setOnClickListener(itemListener);
        LinearLayout ll_relation = relationDialog.findViewById(R.id.ll_relation);
        LinearLayout ll_relation2 = relationDialog.findViewById(R.id.ll_relation2);
        // First row: cell 0 always reads "all" and cell i shows relations[i - 1]; cells past the
        // end of the array are hidden, but they stay as laid out when relations is null.
        for (int i = 0; i < ll_relation.getChildCount(); i++) {
            TextView cell = (TextView) ll_relation.getChildAt(i);
            cell.setOnClickListener(itemListener);
            if (i == 0) {
                cell.setText(getString(R.string.all));
            } else if (relations != null && i - 1 < relations.length) {
                cell.setText(relations[i - 1]);
            } else if (relations != null) {
                cell.setVisibility(View.GONE);
            }
        }
        // The second row continues from relations[3]: e.g. with five relations, cell 0 shows
        // relations[3], cell 1 shows relations[4] and later cells are hidden. All of its cells are
        // hidden when relations is null.
        for (int i = 0; i < ll_relation2.getChildCount(); i++) {
            TextView cell = (TextView) ll_relation2.getChildAt(i);
            cell.setOnClickListener(itemListener);
            if (relations == null || relations.length <= i + 3) {
                //隐藏TextView
                cell.setVisibility(View.GONE);
            } else {
                cell.setText(relations[i + 3]);
            }
        }
        relationDialog.show();
    }
}
