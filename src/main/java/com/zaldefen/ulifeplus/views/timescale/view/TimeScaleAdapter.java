package com.zaldefen.ulifeplus.views.timescale.view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.views.timescale.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import timeline.EventState;
import timeline.EventType;
import timeline.ScaleInterval;
import timeline.TimeRecord;
import timescale.TimeScaleItemView;

/**
 * Items of the timeline: item i covers [startTime + i * span, startTime + (i + 1) * span] seconds,
 * where span is the width in seconds of the current ScaleInterval. The first item is padded on the
 * left and the last on the right by half the list's width, so the range's ends can reach the centre
 * line. Top records are the fitted (camera) records, bottom records the refined (alarm) ones.
 */
public class TimeScaleAdapter extends RecyclerView.Adapter<TimeScaleAdapter.TimeScaleViewHolder> {

    private long startTime;
    private long endTime;
    private ScaleInterval timeScale = ScaleView.scaleInterval;
    /**
     * Pixel width of one item's scale; 0 until set or until the first item is created, when the
     * item's default width is taken.
     */
    private int scaleWidth;
    private int defaultWidth;
    private float zoomBaseWidth;
    /**
     * Playback position shown by the indicator, epoch seconds; -1 for none.
     */
    private long currentTime = -1;

    /**
     * The list showing the items; half its width pads the first and last item.
     */
    private RecyclerView recyclerView;

    private final List<TimeRecord> topRecords = new ArrayList<>();
    private final List<TimeRecord> bottomRecords = new ArrayList<>();

    public TimeScaleAdapter(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * The range runs from the start of the day days - 1 before today to the end of today.
     */
    public TimeScaleAdapter(int days) {
        setDays(days);
    }

    public static class TimeScaleViewHolder extends RecyclerView.ViewHolder {
        public TimeScaleViewHolder(TimeScaleItemView itemView) {
            super(itemView);
        }

        public TimeScaleItemView getItemView() {
            return (TimeScaleItemView) itemView;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public TimeScaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (defaultWidth <= 0) {
            defaultWidth = parent.getResources().getDimensionPixelSize(R.dimen.TimeScaleItemView_viewWidth);
        }
        TimeScaleItemView itemView = new TimeScaleItemView(parent.getContext());
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TimeScaleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TimeScaleViewHolder holder, int position) {
        TimeScaleItemView itemView = holder.getItemView();
        int halfWidth = 0;
        if (recyclerView != null) {
            halfWidth = (recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()) / 2;
        }
        // A recycled item keeps the padding of its last position unless it is cleared here.
        itemView.setPadding(0, 0, 0, 0);
        int count = getItemCount();
        if (position == 0) {
            itemView.setPosition(1, halfWidth, count == 1 ? halfWidth : 0);
        } else if (position == count - 1) {
            itemView.setPosition(3, 0, halfWidth);
        } else {
            itemView.setPosition(2, 0, 0);
        }
        long span = timeScale.getWidth();
        long itemStart = getPositionRange(position)[0];
        itemView.setTimeText(itemStart - span, itemStart, itemStart + span, position, false);
        itemView.setRecords(topRecords, bottomRecords);
        int width = getScaleWidth();
        if (width > 0) {
            itemView.setWidth(width);
        }
        EventView eventView = itemView.findViewById(R.id.eventView);
        if (eventView != null) {
            if (currentTime >= itemStart && currentTime <= itemStart + span && width > 0) {
                eventView.setIndicator(EventState.Among, (float) (currentTime - itemStart) * width / span);
            } else {
                eventView.setIndicator(EventState.None, -1);
            }
        }
        itemView.requestLayout();
    }

    @Override
    public int getItemCount() {
        long span = timeScale.getWidth();
        if (span <= 0 || endTime <= startTime) {
            return 1;
        }
        return (int) ((endTime - startTime + span - 1) / span);
    }

    private int getScaleWidth() {
        return scaleWidth > 0 ? scaleWidth : defaultWidth;
    }

    /**
     * Width in pixels an item takes at the given interval: the default width, so a new interval
     * starts unzoomed.
     */
    public int changeScale(ScaleInterval interval) {
        return defaultWidth > 0 ? defaultWidth : scaleWidth;
    }

    public void setTimeScale(ScaleInterval interval) {
        timeScale = interval;
        ScaleView.scaleInterval = interval;
    }

    public ScaleInterval getTimeScale() {
        return timeScale;
    }

    public void setScaleWidth(int width) {
        scaleWidth = width;
    }

    /**
     * factor 1 marks the start of a pinch and returns the current width. Otherwise the width
     * becomes the pinch's starting width times factor, kept within half and twice the default;
     * past those bounds the next finer (zoom in) or coarser (zoom out) interval takes over at the
     * default width. Returns the new width, or -1 when nothing changed.
     */
    public float zoom(float factor) {
        int width = getScaleWidth();
        if (factor == 1f) {
            zoomBaseWidth = width;
            return width;
        }
        if (defaultWidth <= 0 || zoomBaseWidth <= 0) {
            return -1;
        }
        float newWidth = zoomBaseWidth * factor;
        ScaleInterval newScale = timeScale;
        if (newWidth > defaultWidth * 2) {
            ScaleInterval finer = findNeighbourScale(true);
            if (finer != null) {
                newScale = finer;
                newWidth = defaultWidth;
                zoomBaseWidth = newWidth / factor;
            }
        } else if (newWidth < defaultWidth / 2f) {
            ScaleInterval coarser = findNeighbourScale(false);
            if (coarser != null) {
                newScale = coarser;
                newWidth = defaultWidth;
                zoomBaseWidth = newWidth / factor;
            }
        }
        newWidth = Math.max(defaultWidth / 2f, Math.min(defaultWidth * 2f, newWidth));
        if ((int) newWidth == width && newScale == timeScale) {
            return -1;
        }
        setTimeScale(newScale);
        scaleWidth = (int) newWidth;
        notifyDataSetChanged();
        return scaleWidth;
    }

    /**
     * The interval with the nearest smaller (finer) or larger (coarser) span than the current one.
     */
    private ScaleInterval findNeighbourScale(boolean finer) {
        ScaleInterval found = null;
        for (ScaleInterval interval : ScaleInterval.values()) {
            long w = interval.getWidth();
            if (finer ? w < timeScale.getWidth() : w > timeScale.getWidth()) {
                if (found == null || (finer ? w > found.getWidth() : w < found.getWidth())) {
                    found = interval;
                }
            }
        }
        return found;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void setDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayStart = calendar.getTimeInMillis() / 1000;
        endTime = todayStart + 86400;
        startTime = todayStart - (long) Math.max(days - 1, 0) * 86400;
    }

    /**
     * Position of the item holding the time, clamped to the first and last item.
     */
    public int getPositionForTime(long time) {
        long span = timeScale.getWidth();
        if (span <= 0 || time <= startTime) {
            return 0;
        }
        int position = (int) ((time - startTime) / span);
        return Math.min(position, getItemCount() - 1);
    }

    /**
     * [start, end] in seconds of the item at the position.
     */
    public long[] getPositionRange(int position) {
        long span = timeScale.getWidth();
        long start = startTime + position * span;
        return new long[]{start, start + span};
    }

    /**
     * null lists count as empty.
     */
    public void setRecords(List<TimeRecord> top, List<TimeRecord> bottom) {
        topRecords.clear();
        if (top != null) {
            topRecords.addAll(top);
        }
        bottomRecords.clear();
        if (bottom != null) {
            bottomRecords.addAll(bottom);
        }
    }

    /**
     * Like setRecords, but a null list keeps the records it would replace.
     */
    public void updateRecords(List<TimeRecord> top, List<TimeRecord> bottom) {
        if (top != null) {
            topRecords.clear();
            topRecords.addAll(top);
        }
        if (bottom != null) {
            bottomRecords.clear();
            bottomRecords.addAll(bottom);
        }
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Normal looks in the top (camera) records for any record holding the time; every other type
     * looks for an alarm (a record not of type Normal) holding it, first in the bottom records,
     * then in the top ones.
     */
    public TimeRecord findRecord(EventType eventType, long time) {
        if (eventType == EventType.Normal) {
            return findIn(topRecords, null, time);
        }
        TimeRecord record = findIn(bottomRecords, EventType.Normal, time);
        return record != null ? record : findIn(topRecords, EventType.Normal, time);
    }

    private TimeRecord findIn(List<TimeRecord> records, EventType excluded, long time) {
        for (TimeRecord record : records) {
            if (record.getEventType() != excluded && record.getStartTime() <= time && time <= record.getEndTime()) {
                return record;
            }
        }
        return null;
    }

    /**
     * The record of the same kind as findRecord looks for that lies nearest the time (0 when it
     * holds the time); null when there is none.
     */
    public TimeRecord findNearestRecord(EventType eventType, long time) {
        List<TimeRecord> candidates = new ArrayList<>();
        if (eventType == EventType.Normal) {
            candidates.addAll(topRecords);
        } else {
            for (TimeRecord record : bottomRecords) {
                if (record.getEventType() != EventType.Normal) candidates.add(record);
            }
            for (TimeRecord record : topRecords) {
                if (record.getEventType() != EventType.Normal) candidates.add(record);
            }
        }
        TimeRecord nearest = null;
        long nearestDistance = Long.MAX_VALUE;
        for (TimeRecord record : candidates) {
            long distance;
            if (time < record.getStartTime()) {
                distance = record.getStartTime() - time;
            } else if (time > record.getEndTime()) {
                distance = time - record.getEndTime();
            } else {
                distance = 0;
            }
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = record;
            }
        }
        return nearest;
    }

    /**
     * Latest end among the bottom (alarm) records, -1 when there are none.
     */
    public long getLastAlarmEventEndTime() {
        long end = -1;
        for (TimeRecord record : bottomRecords) {
            end = Math.max(end, record.getEndTime());
        }
        return end;
    }

    /**
     * Latest start among the top (camera) records, -1 when there are none.
     */
    public long getLastNormalEventStartTime() {
        long start = -1;
        for (TimeRecord record : topRecords) {
            start = Math.max(start, record.getStartTime());
        }
        return start;
    }
}
