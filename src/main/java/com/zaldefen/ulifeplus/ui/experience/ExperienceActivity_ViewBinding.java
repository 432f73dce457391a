/*
 * Looks up ExperienceActivity's title, two images and two tappable items in its layout and assigns
 * them to the activity's fields. Taps on either item go to onViewClicked through a debouncing
 * listener. Each lookup requires its id to exist and throws otherwise. The two item views are also
 * kept here so unbind can remove their listeners after clearing the activity's fields.
 */
package com.zaldefen.ulifeplus.ui.experience;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ExperienceActivity_ViewBinding implements Unbinder {
	private ExperienceActivity target;

	private View itemOneView;
	private View itemTwoView;

	public ExperienceActivity_ViewBinding(ExperienceActivity target, View source) {
		this.target = target;

		View view;
		target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
		target.mItemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mItemImage'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.item_one, "field 'mItemOne' and method 'onViewClicked'");
		target.mItemOne = Utils.castView(view, R.id.item_one, "field 'mItemOne'", RelativeLayout.class);
		itemOneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.mItemImageTwo = Utils.findRequiredViewAsType(source, R.id.item_image_two, "field 'mItemImageTwo'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.item_two, "field 'mItemTwo' and method 'onViewClicked'");
		target.mItemTwo = Utils.castView(view, R.id.item_two, "field 'mItemTwo'", RelativeLayout.class);
		itemTwoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		ExperienceActivity target = this.target;
		// A second unbind throws because target is already null; the local copy lets this call
		// still clear the fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.textTitle = null;
		target.mItemImage = null;
		target.mItemOne = null;
		target.mItemImageTwo = null;
		target.mItemTwo = null;

		// The stored item views are used here since the activity's fields were nulled just above.
		itemOneView.setOnClickListener(null);
		itemOneView = null;
		itemTwoView.setOnClickListener(null);
		itemTwoView = null;
	}
}
