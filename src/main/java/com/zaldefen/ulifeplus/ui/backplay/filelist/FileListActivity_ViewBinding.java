/*
 * Connects FileListActivity's view fields and its click handler to the views of a layout. The
 * constructor looks up each id in the source view and assigns it to the matching field. For the
 * four clickable views, it also installs a listener that forwards to target.onClick. unbind undoes
 * all of this in one pass, clearing the target's fields and the listeners. A second call fails
 * because the target is already null.
 */
package com.zaldefen.ulifeplus.ui.backplay.filelist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;

public class FileListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a repeated call.
     */
    private FileListActivity target;

    /**
     * Clickable views are kept separately so that unbind can remove their listeners after the
     * target's fields are cleared.
     */
    private View backImgView;

    private View rightTextView;

    private View selectAllView;

    private View deleteView;

    public FileListActivity_ViewBinding(final FileListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, quoting the field description, when the id is missing or
        // the view has another type, so a layout mismatch shows up at bind time.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        // For clickable views, lookup and cast are split so that the raw view can be stored for
        // unbind.
        View view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        backImgView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding to the
        // activity's shared onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mLrvFileList = Utils.findRequiredViewAsType(source, R.id.lrv_file_list, "field 'mLrvFileList'", GosSwipeMenuRecyclerView.class);
        target.mSwipeRefreshLay = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_lay, "field 'mSwipeRefreshLay'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_selectAll, "field 'mBtnSelectAll' and method 'onClick'");
        target.mBtnSelectAll = Utils.castView(view, R.id.btn_selectAll, "field 'mBtnSelectAll'", Button.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClick'");
        target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mSelectMenu = Utils.findRequiredViewAsType(source, R.id.select_menu, "field 'mSelectMenu'", LinearLayout.class);
        target.mTvNoFilesTip = Utils.findRequiredViewAsType(source, R.id.tv_noFilesTip, "field 'mTvNoFilesTip'", TextView.class);
    }

    @Override
    public void unbind() {
        FileListActivity target = this.target;
        // The target is copied and the field cleared first, so a second unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.textTitle = null;
        target.mBackImg = null;
        target.mLeftText = null;
        target.mRightImg = null;
        target.mRightText = null;
        target.mLrvFileList = null;
        target.mSwipeRefreshLay = null;
        target.mBtnSelectAll = null;
        target.mBtnDelete = null;
        target.mSelectMenu = null;
        target.mTvNoFilesTip = null;

        // Removing the listeners drops the views' references back to the activity, since each
        // listener captures the target.
        backImgView.setOnClickListener(null);
        backImgView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
