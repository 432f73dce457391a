/*
 * Looks up the activity's views inside a source view, stores them in the activity's fields, and
 * wires five clickable views to the activity's single onClick handler through debounced listeners.
 * The constructor does all the binding at once. unbind later nulls every field it set and detaches
 * the listeners, and it may run only once per binding. Views that carry a click listener are also
 * kept in this object's own fields, so unbind can still reach them after the activity's references
 * are cleared.
 */
package com.zaldefen.ulifeplus.ui.face;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FaceRecordActivity_ViewBinding implements Unbinder {
   /**
    * Set to null by unbind; a null value marks the binding as already released.
    */
   private FaceRecordActivity target;
   /**
    * Views holding listeners. They are kept here because two of them (rl_recent, rl_acquaintance)
    * have no field on the activity, and unbind needs all five.
    */
   private View rightImgView;
   private View rightTextView;
   private View relationView;
   private View recentView;
   private View acquaintanceView;

   public FaceRecordActivity_ViewBinding(final FaceRecordActivity target, View source) {
      this.target = target;
      target.lrv_ai_list = Utils.findRequiredViewAsType(source, R.id.lrv_ai_list, "field 'lrv_ai_list'", GosSwipeMenuRecyclerView.class);
      target.mSwipeRefreshLay = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_lay, "field 'mSwipeRefreshLay'", SwipeRefreshLayout.class);
      // Each lookup throws if the id is missing from the source view; the quoted text only names
      // the field or method in that error. Finding a plain View and then casting it lets the same
      // reference be stored on the activity and also given a listener.
      View view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
      target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
      this.rightImgView = view;
      // The debouncing listener drops a repeat click that arrives before it re-enables, so a fast
      // double tap calls onClick once. All five listeners forward the clicked view, so onClick
      // must tell them apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.right_text, "field 'right_text' and method 'onClick'");
      target.right_text = Utils.castView(view, R.id.right_text, "field 'right_text'", TextView.class);
      this.rightTextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick(clicked);
         }
      });
      target.tv_recently = Utils.findRequiredViewAsType(source, R.id.tv_recently, "field 'tv_recently'", TextView.class);
      target.tv_acquaintance = Utils.findRequiredViewAsType(source, R.id.tv_acquaintance, "field 'tv_acquaintance'", TextView.class);
      target.spi_type = Utils.findRequiredViewAsType(source, R.id.spi_type, "field 'spi_type'", Spinner.class);
      target.tv_recently_days = Utils.findRequiredViewAsType(source, R.id.tv_recently_days, "field 'tv_recently_days'", TextView.class);
      target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
      target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
      target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
      // Bound as plain Views with no cast, so any view type at these ids is accepted.
      target.v_recent = Utils.findRequiredView(source, R.id.v_recent, "field 'v_recent'");
      target.v_acquaintance = Utils.findRequiredView(source, R.id.v_acquaintance, "field 'v_acquaintance'");
      view = Utils.findRequiredView(source, R.id.ll_relation, "field 'll_relation' and method 'onClick'");
      target.ll_relation = Utils.castView(view, R.id.ll_relation, "field 'll_relation'", LinearLayout.class);
      this.relationView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick(clicked);
         }
      });
      target.tv_relation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tv_relation'", TextView.class);
      target.elv_list = Utils.findRequiredViewAsType(source, R.id.elv_list, "field 'elv_list'", ExpandableListView.class);
      // Bound only for its click; the activity gets no field for this view.
      view = Utils.findRequiredView(source, R.id.rl_recent, "method 'onClick'");
      this.recentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.rl_acquaintance, "method 'onClick'");
      this.acquaintanceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick(clicked);
         }
      });
   }

   @Override
   public void unbind() {
      // Reads target once, so the null check and the clearing act on the same reference.
      FaceRecordActivity boundTarget = this.target;
      if(boundTarget != null) {
         // Cleared first, so a second unbind call reaches the else branch and throws.
         this.target = null;
         boundTarget.lrv_ai_list = null;
         boundTarget.mSwipeRefreshLay = null;
         boundTarget.mRightImg = null;
         boundTarget.right_text = null;
         boundTarget.tv_recently = null;
         boundTarget.tv_acquaintance = null;
         boundTarget.spi_type = null;
         boundTarget.tv_recently_days = null;
         boundTarget.ll_type = null;
         boundTarget.radioGroup = null;
         boundTarget.ll_no_data = null;
         boundTarget.v_recent = null;
         boundTarget.v_acquaintance = null;
         boundTarget.ll_relation = null;
         boundTarget.tv_relation = null;
         boundTarget.elv_list = null;
         // Removing each listener releases the anonymous listener object, which holds a reference
         // to the activity.
         this.rightImgView.setOnClickListener(null);
         this.rightImgView = null;
         this.rightTextView.setOnClickListener(null);
         this.rightTextView = null;
         this.relationView.setOnClickListener(null);
         this.relationView = null;
         this.recentView.setOnClickListener(null);
         this.recentView = null;
         this.acquaintanceView.setOnClickListener(null);
         this.acquaintanceView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
