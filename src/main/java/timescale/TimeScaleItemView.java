/*
 * A vertical LinearLayout that inflates one cell of a time-scale ruler, with two time labels, a
 * ScaleView and an EventView. The owner supplies records through setRecords and a start time
 * through setTimeText, which stores middleTime as scaleStartTime. Every mapping between time and
 * pixels then uses that start plus the width of the shared static ScaleView.scaleInterval. Each
 * onMeasure rebuilds the top (fitted) and bottom (refined) EventSpan lists by clipping records to
 * this cell's time range and hands them to EventView, so new records or times are drawn only after
 * the next measure pass. setPosition should run before setTimeText, because the label format
 * depends on the stored position.
 */
package timescale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.views.timescale.R;
import com.zaldefen.ulifeplus.views.timescale.view.EventView;
import com.zaldefen.ulifeplus.views.timescale.view.ScaleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timeline.EventSpan;
import timeline.EventState;
import timeline.EventType;
import timeline.TimeRecord;
import logging.Logger;
import util.RecordFinder;

/**
 * 时间刻度尺中的单个 item view，显示左、右两侧的时间刻度文字，以及该格内的 event 块。
 */
public class TimeScaleItemView extends LinearLayout
{
    private TextView leftTimeText;
    private TextView rightTimeText;
    private EventView eventView;
    private ScaleView scaleView;
    /**
     * 1 means left, 2 middle and 3 right, as set by setPosition; setTimeText reads this field, not
     * its own position argument, to pick the label format.
     */
    private int position;
    /**
     * -1 means unset, so onMeasure falls back to the dimension resource; setWidth overrides it.
     */
    private int viewWidth = -1;

    private long scaleStartTime = -1; // 用来表示ItemView最左边的时间刻度
    // 拟合的数据
    private List<TimeRecord> topRecords = new ArrayList<TimeRecord>();
    /**
     * Pixel spans built from topRecords in fillBlocks; they are valid only for the current
     * scaleStartTime and measured width.
     */
    private List<EventSpan> topBlocks = new ArrayList<EventSpan>();

    // 细化的数据
    private List<TimeRecord> bottomRecords = new ArrayList<TimeRecord>();
    private List<EventSpan> bottomBlocks = new ArrayList<EventSpan>();


    public TimeScaleItemView(Context context)
    {
        this(context, null);
    }

    public TimeScaleItemView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TimeScaleItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        this.setOrientation(LinearLayout.VERTICAL);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_time_scale_normal_item_view, this, false);
        this.addView(v);

        leftTimeText = this.findViewById(R.id.leftTvTextTime);
        rightTimeText = this.findViewById(R.id.rightTvTextTime);

        this.eventView = this.findViewById(R.id.eventView);
        this.scaleView = this.findViewById(R.id.scaleView);
    }



    /**
     * Maps a time in [scaleStartTime, scaleStartTime + interval width] linearly onto the
     * ScaleView's measured width, and returns -1 outside that range. For example, with start 1000,
     * interval width 600 and 300 px, time 1200 gives 200 / 600 * 300 = 100 px.
     */
    private float timeToPixel(long time)
    {
        if (time < scaleStartTime || time > scaleStartTime +ScaleView.scaleInterval.getWidth())
        {
            return -1;
        }
        return (float) (time - scaleStartTime) / (float) ScaleView.scaleInterval.getWidth() * getLongScaleWidth();
    }

    /**
     * Splits on regex and keeps part of the text. Option 0 keeps the first piece plus the first
     * character of the middle piece when there are three pieces; option 1 keeps the second
     * character of the middle piece plus the last piece; any other option returns time unchanged.
     * For "12:|34|:56", option 0 gives "12:3" and option 1 gives "4:56", which together make
     * "12:34:56".
     */
    private String formatTimePart(String time,String regex,int option)
    {
        String returnTime = time;
        String times[] = time.split(regex);
        int size = times.length;
        if (0 == option)
        {
            returnTime = times[0].toString()+(size == 3?times[1].toString().substring(0,1):"");
        }
        else  if (1 == option)
        {
            returnTime = (size == 3?times[1].toString().substring(1,2):"")+times[size-1].toString();
        }
        return returnTime;
    }
    /**
     * The '|' characters pass through SimpleDateFormat as literals, so formatTimePart can split on
     * them; only TenSecond and FortySecond scales include seconds. The input is in seconds and is
     * formatted in the default time zone.
     */
    private String formatTime(long timeInSeconds)
    {
        SimpleDateFormat sdf;

        switch (ScaleView.scaleInterval)
        {
            case TenSecond :
            case FortySecond:
                sdf = new SimpleDateFormat("HH:|mm|:ss", Locale.ENGLISH);
                break;

            default:
                sdf = new SimpleDateFormat("HH:|mm", Locale.ENGLISH);
                break;
        }
        
        return sdf.format(new Date(timeInSeconds * 1000));
    }


    /**
     * 创建一个EventBlock对象
     *
     * @param startTime 开始时间，单位秒
     * @param endTime 结束时间，单位秒
     * @param type 事件类型
     */
    private EventSpan createBlock(long startTime, long endTime, EventType type)
    {
        // fillBlocks clamps both times to the cell's range first, so in-range records get pixel
        // positions rather than -1.
        float startX = timeToPixel(startTime);
        float endX = timeToPixel(endTime);

        return new EventSpan(startX, endX, type);
    }


    /**
     * 把记录裁剪到当前刻度范围内，并转换为对应的 event 块
     */
    private void fillBlocks(List<TimeRecord> records, List<EventSpan> blocks)
    {
        // Cleared first so that repeated measure passes do not pile up duplicate spans.
        blocks.clear();
        for (TimeRecord r : records)
        {
            long startTime = r.getStartTime(); // 获取该条记录的开始时间
            long endTime = r.getEndTime(); // 获取该条记录的结束时间
            // Clamps each record to the current scale; on a scale from 1000 to 1600, a record from
            // 900 to 1200 becomes 1000 to 1200.
            if (startTime <= getCurrentScaleStartTime())
            {
                startTime = getCurrentScaleStartTime();
            }
            if (endTime >= getCurrentScaleEndTime())
            {
                endTime = getCurrentScaleEndTime();
            }

            EventSpan block = createBlock(startTime, endTime, r.getEventType());
            blocks.add(block);
        }
    }

    /**
     * 更新TopBlocks和BottomBlocks，并且通知EventView更新UI
     */
    private void refreshBlocks()
    {
        fillBlocks(topRecords, topBlocks);
        fillBlocks(bottomRecords, bottomBlocks);
        eventView.setEvents(topBlocks, bottomBlocks);
    }

    /**
     * 把EventView的x坐标转换为时间戳
     *
     * @param x x坐标
     * @return 时间戳
     */
    public long xToTime(float x)
    {
        // x is in the parent's coordinates, so this view's left edge and left padding are removed
        // first. With interval width 600, 300 px and viewX 150, the result is scaleStartTime +
        // 300. The result is not clamped to this cell's range.
        float viewX = x - (getLeft() + getPaddingLeft());
        return scaleStartTime + Math.round((double) (ScaleView.scaleInterval.getWidth() * viewX) / getLongScaleWidth());
    }

    public float timeToX(long time)
    {
        // Out-of-range times give 0; the result is in this view's own coordinates, offset by the
        // left padding.
        if (time < getCurrentScaleStartTime() || time > getCurrentScaleEndTime())
        {
            return 0;
        }
        return (time - getCurrentScaleStartTime()) * getLongScaleWidth() / ScaleView.scaleInterval.getWidth() + getPaddingLeft();

    }

    /**
     * 返回时间点时间轴中所有类别的视频
     *
     * @param getTime 时间点
     * @return 包含不同时间轴中的视频类别，[0]为拟合的视频，[1]为细化的视频
     */
    public TimeRecord[] findRecords(long getTime)
    {
        TimeRecord[] records = new TimeRecord[2];
        // Searches the full stored records, not the clipped blocks.
        records[0]= RecordFinder.findRecord(topRecords,getTime);
        records[1]= RecordFinder.findRecord(bottomRecords,getTime);
        return records;
    }

    public long getCurrentScaleEndTime()
    {
        return scaleStartTime + ScaleView.scaleInterval.getWidth();
    }

    public long getCurrentScaleStartTime()
    {
        return scaleStartTime;
    }


    /**
     * 返回最长（大）的刻度宽度（单位像素）
     *
     * @return 最长（大）的刻度宽度
     */
    public float getLongScaleWidth()
    {
        return scaleView.getMeasuredWidth();
    }

    /**
     * 获取最小步长刻度的宽度
     *
     * @return 最小步长刻度的宽度
     */
    public float getMinMoveScaleIntervalWidth()
    {
        // With a width of 300 px and 6 short scales of 5 steps each, one step is 300 / 30 = 10 px.
        return getLongScaleWidth() / (ScaleView.scaleInterval.getStepsPerShortScale() * ScaleView.scaleInterval.getShortScaleCount());
    }


    // 短刻度的宽度（单位像素）
    public float getShortScaleWidth()
    {
        return getLongScaleWidth() / ScaleView.scaleInterval.getShortScaleCount();
    }


    public void setRecords(List<TimeRecord> topRecords, List<TimeRecord> bottomRecords)
    {
        // The records are copied into this view's own lists, and a null argument makes addAll
        // throw; blocks are rebuilt from them only at the next onMeasure.
        this.topRecords.clear();
        this.topRecords.addAll(topRecords);

        this.bottomRecords.clear();
        this.bottomRecords.addAll(bottomRecords);
    }

    public void setPosition(int position, int left, int right)
    {
        // Left cells pad both sides and right cells pad only the right; other positions keep their
        // current padding.
        if (position == 1) // 居左
        {
            setPadding(left, 0, right, 0);
        }
        else if (position == 3) // 居右
        {
            setPadding(0, 0, right, 0);
        }
        this.position = position;
    }

    /**
     * 给刻度尺的指定位置 添加时间 显示文字
     * @param leftTime
     * @param middleTime
     * @param rightTime
     * @param position  TimeScaleItemView 在 TimeScaleView 中的位置
     */
    public void setTimeText(long leftTime, long middleTime, long rightTime, int position, boolean isHide)
    {
        Logger.debug("TimeScaleItemView", "setTvTextTime >>> itemPosition=" + position + " >>> isHide=" + isHide);
        String leftTextValue = "";
        String rightTextValue = "";

        // 当前item出现的位置，居左
        if (this.position == 1)
        {
            // A left cell shows the full middle time on the left and only the first part of
            // rightTime on the right.
            leftTextValue = formatTime(middleTime).replace("|","");
            rightTextValue = formatTimePart(formatTime(rightTime),"\\|",0);
            // On scales that show seconds, a midnight label is shortened to "00:00".
            if(leftTextValue.equals("00:00:00"))
            {
                leftTextValue="00:00";
            }
        }
        // 当前item出现的位置，居中
        else if (this.position == 2)
        {
            leftTextValue = formatTimePart(formatTime(middleTime),"\\|",1);
            rightTextValue = formatTimePart(formatTime(rightTime),"\\|",0);
        }
        // 当前item出现的位置，居右
        else if (this.position == 3)
        {
            leftTextValue = formatTimePart(formatTime(leftTime),"\\|",1);
            rightTextValue = formatTime(rightTime).replace("|","");
            if(rightTextValue.equals("00:00:00"))
            {
                rightTextValue="00:00" ;
            }
        }

        leftTimeText.setText(leftTextValue);
        rightTimeText.setText(rightTextValue);
        // Every mapping between time and pixels depends on this start; the drawn blocks pick it up
        // at the next measure pass.
        this.scaleStartTime = middleTime;

        // When hiding, an even position argument keeps only the left label and an odd one keeps
        // only the right label.
        if (isHide)
        {
            // 隐藏一格时间刻度中间的文字
            if (position % 2 == 0)
            {
                // 隐藏右边，显示左边
                rightTimeText.setVisibility(GONE);
                leftTimeText.setVisibility(VISIBLE);
            }
            else
            {
                // 隐藏左边，显示右边
                rightTimeText.setVisibility(VISIBLE);
                leftTimeText.setVisibility(GONE);
            }
        }
        else
        {
            // 显示TopTag里的文字
            rightTimeText.setVisibility(VISIBLE);
            leftTimeText.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Resets the EventView indicator to EventState.None at -1 when this view leaves the
        // window.
        eventView.setIndicator(EventState.None, -1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        ViewGroup.LayoutParams lp = getChildAt(0).getLayoutParams();
        // Falls back to the dimension resource while viewWidth is unset. Changing lp.width here
        // takes effect in the super.onMeasure call that follows.
        viewWidth = viewWidth > 0 ? viewWidth : getResources().getDimensionPixelSize(R.dimen.TimeScaleItemView_viewWidth);
        if (lp != null && lp.width != viewWidth)
        {
            lp.width = viewWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Blocks are rebuilt after measuring because timeToPixel depends on the ScaleView's new
        // measured width.
        refreshBlocks();
    }

    public void setWidth(int w)
    {
        Logger.debug("TimeScaleItemView", "setWidth >>> getMeasuredWidth()=" + getMeasuredWidth() + " >>> width=" + w);
        // Stores w only when it differs from the current measured width; it is applied at the next
        // onMeasure, which this method does not request.
        if (w != getMeasuredWidth())
        {
            viewWidth = w;
        }
    }
}
