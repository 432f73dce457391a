/*
 * An ImageView whose visibility can be frozen: while forceGone is set, every setVisibility call is
 * ignored.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ForceVisibleImageView extends ImageView {

    boolean forceGone;

    public ForceVisibleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForceGone(boolean forceGone) {
        if(forceGone) {
            // INVISIBLE is applied before the flag is set, since the override would drop it
            // afterwards. Clearing the flag does not restore the earlier visibility.
            setVisibility(INVISIBLE);
        }
        this.forceGone = forceGone;
    }




    @Override
    public void setVisibility(int visibility) {
        if(!forceGone) {
            super.setVisibility(visibility);
        }
    }
}
