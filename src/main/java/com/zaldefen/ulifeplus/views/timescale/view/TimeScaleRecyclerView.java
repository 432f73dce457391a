/*
 * Runs a horizontal RecyclerView as a scrollable time ruler fed by a TimeScaleAdapter, with a
 * fixed vertical line drawn at the horizontal center of the content area; the time under that
 * line, in seconds, is kept in centerLineTime. Scrolls, pinch zooms, driven scrolls from other
 * views and timer ticks all end in the same item-position-plus-offset calculation, and when a
 * scroll settles the time under the line is read back from the child view and reported to the
 * OnTimeIndicateListener. One java.util.Timer, created at construction or on attach and cancelled
 * on detach, runs the one-second auto-move tick, the repeating refresh chain and a single delayed
 * task, and each of them posts its work back to the view's thread.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.views.timescale.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import listener.OnTimeIndicateListener;
import listener.OnTimedRefreshListener;
import timeline.EventType;
import timeline.ScaleInterval;
import timeline.TimeRecord;
import timescale.TimeScaleItemView;
import logging.Logger;

/**
 * Acts as its own scale gesture listener; the detector only receives touches that have exactly two
 * pointers, routed by onTouchEvent.
 */
public class TimeScaleRecyclerView extends RecyclerView implements ScaleGestureDetector.OnScaleGestureListener {
    private final static String TAG = "TimeScaleRecyclerView";
    private TimeScaleAdapter adapter;
    private int centerLineHeight;
    private int centerLineWidth;
    private int centerLineColor;

    /**
     * Pixel x of the center line, recomputed on every layout; it stays zero until the first
     * layout, and the idle-scroll handler checks for that before reading a time.
     */
    private int centerLineX;

    private int paddingLeft;
    private int paddingTop;
    private int contentRight;

    private Paint paint;

    /**
     * Seconds since the epoch, since it is compared with currentTimeMillis()/1000; it is written
     * by settled scrolls, scrollToTime, the auto-move logic and touch release.
     */
    private long centerLineTime = 0;

    private ScaleGestureDetector scaleDetector;
    private LinearLayoutManager layoutManager;
    private OnScrollListener scrollListener;
    private OnTimeIndicateListener indicateListener;
    private OnTimedRefreshListener refreshListener;

    /**
     * When on, a tick whose time passes the present snaps the line back to the current time; when
     * the next-time flag is on, each tick moves the line forward one second. release() turns both
     * back on.
     */
    private boolean autoMoveToCurrentTime = true;
    private boolean autoMoveToNextTime = true;

    private boolean timedRefreshEnabled = false;
    private Timer timer;
    private TimerTask refreshTask;
    /**
     * Milliseconds between refresh runs; setRefreshTime changes it only for the next scheduling.
     */
    private long refreshInterval = 60*1000;

    private TimerTask autoMoveTask;
    private TimerTask delayTask;

    /**
     * Holds the second of ACTION_DOWN, then at ACTION_UP is replaced by the number of seconds the
     * finger stayed down.
     */
    private long lastTouchTime = 0;
    /**
     * Set on a configuration change and consumed by the next dispatchDraw.
     */
    private boolean needsRefresh = false;

    private boolean drivenScrollEnabled = false;
    /**
     * False after a finger lifts during a pinch, so the remaining finger's moves do not scroll the
     * ruler.
     */
    private boolean canTouchScroll = true;
    /**
     * Last time passed to drivenScrollToTime, stored even when driven scrolling is off; -1 until
     * the first call.
     */
    private long simulateDrivenScrollTime = -1;

    public TimeScaleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeScaleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private synchronized void cancelAutoMoveTask() {
        if(autoMoveTask != null) {
            autoMoveTask.cancel();
        }
        autoMoveTask = null;
    }

    /**
     * Replaces any pending tick with one that fires after one second. Because the tick calls
     * autoMoveToNextTimePosition, which calls this again, the tick repeats every second until
     * cancelAutoMoveTask or a cancelled timer stops it.
     */
    private synchronized void scheduleAutoMove() {
        if(autoMoveTask != null) {
            autoMoveTask.cancel();
        }

        autoMoveTask = new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Passing one second past the line's time means the next-time branch
                        // always sees a change, so each tick moves the line forward by one second.
                        autoMoveToNextTimePosition(centerLineTime+1, false);
                    }
                });

            }
        };

        // With no timer the tick is dropped, which ends the chain.
        if (timer != null) {
            timer.schedule(autoMoveTask, 1000);
        }
    }

    /**
     * Returns true only when a move was made. Example: if centerLineTime is now and the tick
     * passes now+1 with auto-move to current on, now+1 is later than the present, so the line
     * snaps to now and the listener gets isCurrentTime true; with only next-time on, the line
     * moves to now+1.
     */
    private boolean autoMoveToNextTimePosition(long indicateTime, boolean fromUser) {
        Logger.d(TAG, "autoMoveToNextTimePosition >>> "+
                "mAutoMoveToCurrentTime="+ autoMoveToCurrentTime +" >>> "+
                "mAutoMoveToNextTime="+ autoMoveToNextTime
        );
        Logger.d(TAG, "autoMoveToNextTimePosition >>> indicateTime="+indicateTime+" >>> mCenterLineIndicateTime="+centerLineTime);
        // Re-arming happens before the flag check, so the tick keeps running even when both flags
        // are off and this returns false.
        scheduleAutoMove();
        if(!autoMoveToCurrentTime && !autoMoveToNextTime) {
            return false;
        }

        boolean moveFlag = false;
        if(adapter != null) {
            long currentTime = System.currentTimeMillis()/1000;

            boolean isCurrentTime = false;
            boolean needMove = false;
            long moveToTime = indicateTime;

            Logger.d(TAG, "autoMoveToNextTimePosition >>> indicateTime="+indicateTime+" >>> currentTime="+currentTime);

            if(autoMoveToCurrentTime && indicateTime > currentTime) {
                centerLineTime = currentTime;
                moveToTime = currentTime;
                needMove = true;
                isCurrentTime = true;
            } else if(autoMoveToNextTime) {
                if(indicateTime != centerLineTime){
                    needMove = true;
                }
            }
            if(needMove) {
                // The long-scale width comes from the child under the center line; with no
                // laid-out child nothing moves and false is returned.
                TimeScaleItemView itemView = (TimeScaleItemView) findChildViewUnder(centerLineX, 0.0f);
                if(itemView != null) {
                    scrollToTime(moveToTime, itemView.getLongScaleWidth());

                    if (indicateListener != null) {
                        // The position and range are looked up for the target time, while the
                        // records come from whichever child sits under the line after the scroll.
                        int centerItemPosition = adapter.getPositionForTime(moveToTime);
                        TimeScaleItemView centerItemView = (TimeScaleItemView) findChildViewUnder(centerLineX, 0.0f);

                        // findRecords gives a pair, passed on as the listener's two record
                        // arguments.
                        TimeRecord[] records = centerItemView.findRecords(moveToTime);

                        indicateListener.onTimeIndicate(
                                fromUser,
                                isCurrentTime,
                                centerItemPosition,
                                moveToTime,
                                adapter.getPositionRange(centerItemPosition)[0],
                                ScaleView.scaleInterval.getWidth(),
                                records[0],
                                records[1]
                        );
                    }
                    moveFlag = true;
                }

            }

        }

        Logger.d(TAG, "autoMoveToNextTimePosition >>> moveFlag="+moveFlag+" >>> fromUser="+fromUser);
        return moveFlag;
    }

    /**
     * Once this runs, every schedule call is skipped until the view is attached again and a new
     * timer is created.
     */
    private synchronized void cancelTimer() {
        if(timer != null) {
            timer.cancel();
            timer.purge();
        }

        timer = null;
    }

    /**
     * 计算View绘制的区域
     */
    private void computeLayout() {
        Logger.d(TAG, "computeLayout");
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        contentRight = getMeasuredWidth() - getPaddingRight();
        int contentBottom = getMeasuredHeight() - getPaddingBottom();
        int contentWidth = contentRight - paddingLeft;
        // Example: width 1080 with padding 20 left and 40 right gives contentRight 1040, content
        // width 1020 and a center line at 530.
        centerLineX = contentWidth/2 + paddingLeft;    //中心线的X值
    }

    /**
     * Each run schedules the next one before it notifies the listener, so refreshing repeats every
     * refreshInterval until stopTimedRefresh clears the flag; a run that was already posted checks
     * the flag again and stops there.
     */
    private synchronized void doRefresh() {
        Logger.d(TAG, "doRefresh >>> mRefreshTime="+refreshInterval);
        if (timedRefreshEnabled) {
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d(TAG, "doRefresh >>> run()");
                            if (timedRefreshEnabled) {
                                doRefresh();

                                if (refreshListener != null && adapter != null) {
                                    refreshListener.onTimedRefresh();
                                }
                            }
                        }
                    });

                }
            };

            // A run scheduled after cancelTimer is dropped, so detaching ends the refresh chain.
            if (timer != null) {
                timer.schedule(refreshTask, refreshInterval);
            }
        }
    }

    /**
     * 画中心刻度线
     */
    private void drawCenterLine(Canvas canvas) {
        if (adapter != null) {
            // Drawn from the top padding down by centerLineHeight, using the color and stroke
            // width read from the XML attributes.
            canvas.drawLine(centerLineX, paddingTop, centerLineX, paddingTop+centerLineHeight, paint);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        setMinimumHeight(100);
        setMinimumWidth(200);

        // Without these attributes the line is holo orange, 3 px wide and 180 px tall.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeScaleRecyclerView);
        int defaultColor = getResources().getColor(android.R.color.holo_orange_dark);
        centerLineColor = typedArray.getColor(R.styleable.TimeScaleRecyclerView_center_line_color, defaultColor);
        centerLineWidth = typedArray.getDimensionPixelSize(R.styleable.TimeScaleRecyclerView_center_line_width, 3);
        centerLineHeight = typedArray.getDimensionPixelSize(R.styleable.TimeScaleRecyclerView_center_line_height, 180);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(centerLineColor);
        paint.setStrokeWidth(centerLineWidth);

        initScrollListener();
    }

    private void initScrollListener() {
        scaleDetector = new ScaleGestureDetector(getContext(), this);
        // Every scroll to an offset goes through this field, so the view lays out its items
        // horizontally with its own manager.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        // Registered on super because setOnScrollListener is overridden to only store the caller's
        // listener; this listener does its own work first and then forwards each state change to
        // that listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.d(TAG, "onScrollStateChanged >>> newState="+newState);

                // Any scroll state change ends driven scrolling and stops the tick; the tick is
                // re-armed below if the scroll settles and autoMoveToNextTimePosition runs.
                drivenScrollEnabled = false;
                cancelAutoMoveTask();

                // Only a settled scroll after the first layout reads the time under the line; any
                // other state is just forwarded.
                if (adapter != null && newState == SCROLL_STATE_IDLE && centerLineX > 0) {
                    View view = findChildViewUnder(centerLineX, 0.0f);
                    if(view == null) {
                        if (scrollListener != null) {
                            scrollListener.onScrollStateChanged(TimeScaleRecyclerView.this, newState);
                        }
                        return;
                    }

                    TimeScaleAdapter.TimeScaleViewHolder viewHolder = (TimeScaleAdapter.TimeScaleViewHolder) getChildViewHolder(view);
                    if(viewHolder == null) {
                        if (scrollListener != null) {
                            scrollListener.onScrollStateChanged(TimeScaleRecyclerView.this, newState);
                        }
                        return;
                    }

                    TimeScaleItemView itemView = viewHolder.getItemView();
                    int itemPosition = viewHolder.getAdapterPosition();
                    // Converts the center line's x into a time through the child view, so the
                    // user's scroll position becomes the new centerLineTime.
                    centerLineTime = itemView.xToTime(centerLineX);

                    // When auto-move took over it has already scrolled and reported; otherwise the
                    // settled time is reported here as user-driven and not current.
                    if (!autoMoveToNextTimePosition(centerLineTime, true)) {
                        TimeRecord[] records = itemView.findRecords(centerLineTime);
                        if (indicateListener != null) indicateListener.onTimeIndicate(
                                true,
                                false,
                                itemPosition,
                                centerLineTime,
                                itemView.getCurrentScaleStartTime(),
                                ScaleView.scaleInterval.getWidth(),
                                records[0],
                                records[1]
                        );

                        // In the TenSecond scale the item is repositioned by the center line x
                        // minus the child's x for the settled time.
                        if(adapter.getTimeScale() == ScaleInterval.TenSecond) {
                            layoutManager.scrollToPositionWithOffset(itemPosition, (int) (centerLineX - itemView.timeToX(centerLineTime)));
                        }

                    }
                }

                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(TimeScaleRecyclerView.this, newState);
                }
            }
        });
        // Created here as well as on attach, so tasks can be scheduled before the view is
        // attached.
        timer = new Timer();
    }

    /**
     * Action 0 changes the scale interval and action 1 replaces the records; any other value does
     * nothing.
     */
    private void updateAdapter(int action, ScaleInterval interval, List<TimeRecord> topRecords, List<TimeRecord> bottomRecords) {
        if(adapter == null) {return;}
        switch (action) {
            case 0:
                // changeScale returns the new item width, which is stored on the adapter and also
                // used as the long-scale width to keep centerLineTime under the line after the
                // data reloads.
                int itemWidth = adapter.changeScale(interval);
                adapter.setTimeScale(interval);
                adapter.setScaleWidth(itemWidth);
                adapter.notifyDataSetChanged();
                scrollToTime(centerLineTime, itemWidth);
                break;
            case 1:
                adapter.updateRecords(topRecords, bottomRecords);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    public synchronized void cancelDelayTask() {
        if(delayTask != null) {
            delayTask.cancel();
        }
        delayTask = null;
    }

    public void release() {
        if(adapter != null) {
            disableAutoMove();
            stopTimedRefresh();

            // The flags go back to their defaults after disableAutoMove cleared them, so the next
            // adapter starts with auto-move on.
            autoMoveToCurrentTime = true;
            autoMoveToNextTime = true;
            setAdapter(null);
            adapter = null;
        }

    }

    /**
     * 允许被其他控件拖动
     */
    public void enableDrivenScroll() {
        drivenScrollEnabled = true;
    }

    public void scrollToCenterTime(long scrollToTime) {
        // Uses the long-scale width of the child under the center line; with no child there, the
        // call is dropped.
        View view = findChildViewUnder(centerLineX, 0.0f);
        if(view == null) {
            return;
        }

        TimeScaleItemView itemView = (TimeScaleItemView) view;

        scrollToTime(scrollToTime, itemView.getLongScaleWidth());
    }

    public void scrollToTime(long scrollToTime, float longScaleWidth) {
        if(adapter == null) {
            return;
        }

        // Zero or negative times fall back to the adapter's start time.
        if(scrollToTime <= 0) {
            scrollToTime = adapter.getStartTime();
        }

        int scrollToItemPosition = adapter.getPositionForTime(scrollToTime);
        long scrollItemStartTime = adapter.getPositionRange(scrollToItemPosition)[0];
        int scrollToItemOffset = (int) (centerLineX - (scrollToTime - scrollItemStartTime)*longScaleWidth/ScaleView.scaleInterval.getWidth());
        // For the first item the center line x is taken off again, so in the example above the
        // offset becomes -50.
        if (scrollToItemPosition == 0) {
            scrollToItemOffset = scrollToItemOffset - centerLineX;
        }
        layoutManager.scrollToPositionWithOffset(scrollToItemPosition, scrollToItemOffset);
        centerLineTime = scrollToTime;
    }

    public void setRecords(List<TimeRecord> topRecords, List<TimeRecord> bottomRecords) {
        if(adapter != null) {
            adapter.setRecords(topRecords, bottomRecords);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates an adapter only when none is set at all; if the RecyclerView holds an adapter that
     * was not set through setTimeScaleAdapter, nothing changes.
     */
    public void setTimeRange(long startTime, long endTime) {
        if(getAdapter() == null) {
            setTimeScaleAdapter(new TimeScaleAdapter(startTime, endTime));
        } else if(adapter != null) {
            adapter.setTimeRange(startTime, endTime);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only one delayed task exists at a time: a new call cancels the pending one. The runnable is
     * posted to the view's thread, and it is dropped when the timer is gone.
     */
    public synchronized void postDelayedTask(final Runnable runnable, int delayMills) {
        if(delayTask != null) {
            delayTask.cancel();
        }

        delayTask = new TimerTask() {
            @Override
            public void run() {
                post(runnable);
            }
        };

        if(timer != null) {
            timer.schedule(delayTask, delayMills);
        }

    }

    public void startTimedRefresh() {
        Logger.d(TAG, "startTimedRefresh");
        // Cancelling the old task first keeps two refresh chains from running at once.
        if(refreshTask != null) {
            refreshTask.cancel();
        }
        timedRefreshEnabled = true;
        doRefresh();
    }

    public void disableAutoMove() {
        setAutoMoveToCurrentTime(false);
        setAutoMoveToNextTime(false);
        cancelAutoMoveTask();
    }

    /**
     * 禁止被其他控件拖动
     */
    public void disableDrivenScroll() {
        drivenScrollEnabled = false;
    }

    public void stopTimedRefresh() {
        Logger.d(TAG, "stopTimedRefresh");
        timedRefreshEnabled = false;
        if(refreshTask != null) {
            refreshTask.cancel();
        }
        refreshTask = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        drawCenterLine(canvas);

        Logger.d(TAG, "dispatchDraw");
        // After a configuration change the first draw reloads the items and puts the line back on
        // centerLineTime.
        if(needsRefresh && adapter != null) {
            needsRefresh = false;
            adapter.notifyDataSetChanged();
            scrollToCenterTime(centerLineTime);
        }
    }

    public long getEndTime() {
        long endTime = -1;
        if(adapter != null) {
            endTime = adapter.getEndTime();
        }
        return endTime;
    }

    public long getLastAlarmEventEndTime(){
        long endTime = -1;
        if(adapter != null) {
            endTime = adapter.getLastAlarmEventEndTime();
        }
        return endTime;
    }

    public long getLastNormalEventStartTime(){
        long startTime = -1;
        if(adapter != null) {
            startTime = adapter.getLastNormalEventStartTime();
        }
        return startTime;
    }

    public long getSimulateDrivenScrollTime() {
        Logger.d(TAG, "geSimulateDrivenScrollTime >>> mSimulateDrivenScrollTime="+simulateDrivenScrollTime);
        return simulateDrivenScrollTime;
    }

    public long getStartTime() {
        long startTime = -1;
        if(adapter != null) {
            startTime = adapter.getStartTime();
        }
        return startTime;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (adapter != null) {
            needsRefresh = true;
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        synchronized (this) {
            if (timer == null) {
                timer = new Timer();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The tasks are cancelled before the timer, so their fields are cleared; after
        // cancelTimer, every schedule call is skipped until the next attach.
        disableAutoMove();
        stopTimedRefresh();
        cancelDelayTask();
        cancelTimer();

        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after each layout, so centerLineX follows size and padding changes.
        computeLayout();

    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if(adapter == null) {return false;}

        // Returning false below keeps the detector's reference span, so this factor is measured
        // from the start of the pinch and not from the previous event.
        float scaleFactor = detector.getScaleFactor();
        float longScaleWidth;
        // A factor of exactly 1 only updates the ruler through zoom and does not scroll.
        if(scaleFactor == 1) {
            //更新标尺
            longScaleWidth = adapter.zoom(scaleFactor);
        } else {
            longScaleWidth = adapter.zoom(scaleFactor);
            // A non-positive width from zoom leaves the scroll position as it is; otherwise the
            // item is placed with the same offset formula as scrollToTime, so centerLineTime stays
            // under the line while zooming.
            if(longScaleWidth > 0) {
                Logger.d(TAG, "onScale >>> scaleFactor="+scaleFactor);
                int scrollToItemPosition = adapter.getPositionForTime(centerLineTime);
                long scrollItemStartTime = adapter.getPositionRange(scrollToItemPosition)[0];
                int scrollToItemOffset = (int) (centerLineX - (centerLineTime - scrollItemStartTime)*longScaleWidth/ScaleView.scaleInterval.getWidth());
                if (scrollToItemPosition == 0) {
                    scrollToItemOffset = scrollToItemOffset - centerLineX;
                }
                layoutManager.scrollToPositionWithOffset(scrollToItemPosition, scrollToItemOffset);
            }

        }

        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector deliver onScale for this pinch.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Logger.d(TAG, "onTouchEvent >>> e.getPointerCount()="+e.getPointerCount()
                +" >>> e.getAction()="+e.getAction()
                +" >>> e="+e.toString()
                +" >>> mCanTouchScrollFlag="+canTouchScroll);
        // One pointer scrolls through RecyclerView and handles auto-move and the touch lock; two
        // pointers go to the scale detector; three or more go to the normal RecyclerView handling.
        if(e.getPointerCount() == 1) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Example: down at second 1000 and up at 1003 gives 3, so centerLineTime moves
                    // forward 2 and the next tick adds 1, which covers the 3 seconds during which
                    // the tick was stopped.
                    lastTouchTime = System.currentTimeMillis()/1000 - lastTouchTime;
                    if (autoMoveToCurrentTime || autoMoveToNextTime) {
                        centerLineTime = centerLineTime + (lastTouchTime - 1);
                        scheduleAutoMove();
                    }
                    // The release that follows a pinch is consumed and unlocks scrolling for the
                    // next touch.
                    if(!canTouchScroll) {
                        canTouchScroll = true;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    lastTouchTime = System.currentTimeMillis() / 1000;
                    cancelAutoMoveTask();
                    break;
                case MotionEvent.ACTION_MOVE:


                    // While locked after a pinch, moves are consumed so the remaining finger does
                    // not scroll the ruler.
                    if(!canTouchScroll) {
                        return true;
                    }
                    break;
            }

            Logger.d(TAG, "onTouchEvent >>> e.getPointerCount()="+e.getPointerCount()+" >>> e.getAction()="+e.getAction());
            return super.onTouchEvent(e);

        } else if(e.getPointerCount() == 2) {
            // A cancel skips the detector and goes to RecyclerView, so its own touch state is
            // reset.
            if(e.getAction() == MotionEvent.ACTION_CANCEL) {
                return super.onTouchEvent(e);
            }

            if(scaleDetector != null) {
                boolean retValue;
                switch (e.getAction()) {
                    //有非主要的手指按下，即按下之前已经有手指在屏幕上
                    case MotionEvent.ACTION_POINTER_DOWN:
                        //带指针索引1、2的非主要手指按下
                    case 261:
                    case 517:
                        if(adapter != null) {
                            // The zoom baseline is reset before the detector sees the second
                            // finger, so factors of this pinch start from the current scale.
                            adapter.zoom(1.0f);
                        }
                        retValue = scaleDetector.onTouchEvent(e);
                        break;

                    //有非主要的手指抬起
                    case MotionEvent.ACTION_POINTER_UP:
                        //带指针索引1、2的非主要手指抬起
                    case 262:
                    case 518:
                        // Locks single-finger scrolling until the next ACTION_UP, so the finger
                        // left on screen does not jump the ruler.
                        canTouchScroll = false;
                        retValue = scaleDetector.onTouchEvent(e);
                        break;

                    //默认处理手势
                    default:
                        retValue = scaleDetector.onTouchEvent(e);
                }

                return retValue;
            }
            return false;
        }

        return super.onTouchEvent(e);
    }

    /**
     * 允许不是用户触发的拖动，刻度不能自身触发拖动到控件滚动的监听
     */
    public long drivenScrollToTime(long updateTime) {
        Logger.d(TAG, "drivenScrollToTimePosition >>> scrollToTimePosition="+updateTime+" >>> mDrivenScrollFlag="+ drivenScrollEnabled);
        simulateDrivenScrollTime = updateTime;

        // Returns -1 when driven scrolling is off or the time is not positive; the time is still
        // stored for getSimulateDrivenScrollTime.
        if(!drivenScrollEnabled || updateTime <= 0) {
            return -1;
        }

        scrollToCenterTime(updateTime);
        return updateTime;
    }

    public void setAutoMoveToCurrentTime(boolean autoMoveToCurrentTime) {
        this.autoMoveToCurrentTime = autoMoveToCurrentTime;
    }

    public void setAutoMoveToNextTime(boolean autoMoveToNextTime) {
        this.autoMoveToNextTime = autoMoveToNextTime;
    }

    public void setDays(int days) {
        if(getAdapter() == null) {
            // Like setTimeRange, this builds an adapter only when the RecyclerView has none.
            setTimeScaleAdapter(new TimeScaleAdapter(days));
        } else if ( adapter != null) {
            adapter.setDays(days);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Stores the caller's listener only; the internal listener registered on super forwards
        // state changes to it.
        scrollListener = listener;
    }

    public void setOnTimeIndicateListener(OnTimeIndicateListener listener) {
        indicateListener = listener;
    }

    public void setOnTimedRefreshListener(OnTimedRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshTime(int seconds) {
        // Takes seconds and stores milliseconds; a running refresh chain uses the new value from
        // its next run.
        refreshInterval = seconds*1000;
    }

    public void setTimeScale(ScaleInterval interval) {
        // Does nothing without an adapter or when the interval is already in use.
        if(adapter != null && adapter.getTimeScale() != interval) {
            updateAdapter(0, interval, null, null);
        }
    }

    /**
     * Sets the adapter and places the line after a 500 ms delay, because auto-move needs a
     * laid-out child under the center line. If the present falls within the adapter's range, the
     * line goes to now; otherwise, with next-time auto-move on, it starts at the range start;
     * otherwise only centerLineTime is set and nothing scrolls.
     */
    public void setTimeScaleAdapter(TimeScaleAdapter adapter) {

        this.adapter = adapter;
        setAdapter(adapter);

        long currentTime = System.currentTimeMillis()/1000;
        if(autoMoveToCurrentTime && currentTime >= this.adapter.getStartTime() && currentTime <= this.adapter.getEndTime()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Asks for one second past now, so the check against the present normally
                    // takes the current-time branch.
                    autoMoveToNextTimePosition(System.currentTimeMillis() / 1000+1, false);
                }
            }, 500);
        } else if (autoMoveToNextTime){
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG, "mAutoMoveToNextTime mCenterLineIndicateTime="+TimeScaleRecyclerView.this.adapter.getStartTime());
                    centerLineTime = TimeScaleRecyclerView.this.adapter.getStartTime();
                    autoMoveToNextTimePosition(centerLineTime, false);
                }
            }, 500);
        } else {
            centerLineTime = this.adapter.getStartTime();
        }

    }

    /**
     * 查找指定的事件记录
     */
    public TimeRecord findRecord(EventType eventType, long startTime) {
        // Returns null when no adapter is set.
        return adapter != null ? adapter.findRecord(eventType, startTime):null;
    }

    /**
     * 查找最接近指定时间戳的事件记录
     */
    public TimeRecord findNearestRecord(EventType eventType, long startTime) {
        return adapter != null ? adapter.findNearestRecord(eventType, startTime):null;
    }

    public void updateRecords(List<TimeRecord> topRecords, List<TimeRecord> bottomRecords) {
        updateAdapter(1, null, topRecords, bottomRecords);
    }

    public void setCurrentTime(long currentTime) {
        if(adapter != null) {
            // Reloads every item so the new current time shows in each item.
            adapter.setCurrentTime(currentTime);
            adapter.notifyDataSetChanged();
        }
    }

}
