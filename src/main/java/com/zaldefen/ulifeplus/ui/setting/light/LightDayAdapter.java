/*
 * Shows one selectable cell per weekday name in a RecyclerView. Names come from AppUtils for the
 * given locale, and the selected flags come from a list the caller supplies. Binding copies flag i
 * and name i into the holder at position i. Taps are passed, with the holder's adapter position,
 * to the listener set through setOnDayClickListener.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.misc.AppUtils;

import com.zaldefen.ulifeplus.R;

import java.util.List;
import java.util.Locale;

import logging.Logger;

public class LightDayAdapter extends RecyclerView.Adapter<LightDayAdapter.DayViewHolder> {
    private int layoutResId;
    private Context context;
    /**
     * Held by reference, not copied. It needs at least as many entries as dayNames, because
     * getItemCount counts names while binding reads this list at the same index.
     */
    private List<Boolean> selectedDays;
    private OnDayClickListener listener;
    private String[] dayNames;

    public LightDayAdapter(Context context, int layoutResId, List<Boolean> selectedDays, Locale locale) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.selectedDays = selectedDays;
        this.dayNames = AppUtils.getWeekDayNames(locale);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        Boolean aBoolean = selectedDays.get(position);
        Logger.log("LightRecyclerViewAdapter", "convert >>> position=" + position + " >>> aBoolean=" + aBoolean.booleanValue());
        holder.setSelectedState(aBoolean.booleanValue());
        holder.setDayText(dayNames[position]);
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves it to RecyclerView to add the view.
        View itemView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        DayViewHolder holder = new DayViewHolder(itemView);
        // The listener reaches a holder only when the holder is created. setOnDayClickListener
        // must therefore be called before the list lays out its cells; holders made earlier keep
        // the listener they got.
        holder.setListener(listener);
        return holder;
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dayNames.length;
    }

    class DayViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView dayText;
        private OnDayClickListener listener;

        public DayViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.dayText = itemView.findViewById(R.id.tv_day);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) once the holder
                        // is no longer bound, and that value is passed on unchanged.
                        listener.onItemClick(v, getAdapterPosition(), DayViewHolder.this);
                    }
                }
            });
        }

        public void setListener(OnDayClickListener listener) {
            this.listener = listener;
        }

        public void setDayText(String text) {
            dayText.setText(text);
        }

        public void setSelectedState(boolean selectedState) {
            this.itemView.setSelected(selectedState);
            this.dayText.setSelected(selectedState);
        }
    }

    public interface OnDayClickListener {
        void onItemClick(View view, int position, RecyclerView.ViewHolder holder);
    }
}
