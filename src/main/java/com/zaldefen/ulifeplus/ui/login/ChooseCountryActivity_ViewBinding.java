/*
 * Connects the five view fields of ChooseCountryActivity to the views with the matching ids and
 * clears them again. The constructor looks up each id under source with Butter Knife's
 * findRequiredViewAsType, which fails when the view is missing or has another type; the quoted
 * field name is used in that error message. unbind nulls the fields and may run only once per
 * binding.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.country.SideBar;

public class ChooseCountryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ChooseCountryActivity target;

    /**
     * View references: this -> mTextTitle,mRecyclerView,mDialog,mSideBar,mEtSearch
     */
    public ChooseCountryActivity_ViewBinding(ChooseCountryActivity target, View source) {
        this.target = target;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mDialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'mDialog'", TextView.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", SideBar.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        ChooseCountryActivity target = this.target;
        if (target == null) {
            // Reached on a second unbind call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTextTitle = null;
        target.mRecyclerView = null;
        target.mDialog = null;
        target.mSideBar = null;
        target.mEtSearch = null;
    }
}
