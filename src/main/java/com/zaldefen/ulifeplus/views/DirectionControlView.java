/*
 * Provides a four-arrow pad, inflated from a layout, that turns arrow clicks into direction codes
 * 0 to 3 for one listener. The view is the touch listener for every arrow, dimming it while
 * pressed, and also the click listener, mapping the arrow's id to a code. setEnabled passes the
 * enabled state on to all four arrows.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaldefen.ulifeplus.R;

public class DirectionControlView  extends FrameLayout implements View.OnClickListener,View.OnTouchListener{


    private ImageView upButton;
    private ImageView downButton;
    private ImageView leftButton;
    private ImageView rightButton;
    private DirectionListener listener;


    @Override
    public void onClick(View v) {
        // The codes follow the order documented on DirectionListener. Clicks are dropped when no
        // listener is set, and any other id does nothing.
        switch (v.getId()){
            case R.id.btn_annulus_up:
                if (listener!=null){
                    listener.onDirection(0);
                }
                break;
            case R.id.btn_annulus_down:
                if (listener!=null){
                    listener.onDirection(1);
                }
                break;
            case R.id.btn_annulus_left:
                if (listener!=null){
                    listener.onDirection(2);
                }
                break;
            case R.id.btn_annulus_right:
                if (listener!=null){
                    listener.onDirection(3);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // dim the pressed arrow while it is held
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.5f);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1.0f);
        }
        // Returning false leaves the event unconsumed, so the click listener still fires on
        // release.
        return false;
    }

    public interface DirectionListener{
        /**
         * @param type 0 up ,1 down  , 2 left , 3 right
         */
        void onDirection(int type);
    }
    public DirectionControlView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }



    public DirectionControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DirectionControlView,defStyleAttr,0);
        // Index 0 of the DirectionControlView styleable is an optional background, and -1 marks it
        // as absent.
        final int backgorundId=typedArray.getResourceId(0,-1);
        // With attachToRoot true, inflate returns this view itself, so the background below is
        // applied to the pad and not to the inflated children.
        View view=LayoutInflater.from(context).inflate(R.layout.direction_control_layout,this,true);

        if (backgorundId!=-1) {
            view.setBackgroundResource(backgorundId);
        }
        // The layout must contain all four arrow ids. A missing one leaves its field null, and the
        // listener calls below then fail.
        upButton=findViewById(R.id.btn_annulus_up);
        downButton=findViewById(R.id.btn_annulus_down);
        leftButton=findViewById(R.id.btn_annulus_left);
        rightButton=findViewById(R.id.btn_annulus_right);
        upButton.setOnTouchListener(this);
        downButton.setOnTouchListener(this);
        leftButton.setOnTouchListener(this);
        rightButton.setOnTouchListener(this);
        upButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);


        typedArray.recycle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling the arrows stops both their clicks and the press dimming, because a disabled
        // view does not call either listener.
        upButton.setEnabled(enabled);
        downButton.setEnabled(enabled);
        leftButton.setEnabled(enabled);
        rightButton.setEnabled(enabled);
    }

    /**
     * A later call replaces the listener, and null turns clicks into no-ops.
     */
    public void setOnDirectionListener(DirectionListener l){
        listener=l;
    }
}
