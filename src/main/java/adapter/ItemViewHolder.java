/*
 * Wraps one row view and gives typed access to its children. getView keeps each id lookup in a
 * SparseArray, and the setters fetch views through it.
 */
package adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that looks child views up by id once and keeps them for later binds.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Only wraps itemView in a new holder.
     */
    public static ItemViewHolder create(Context context, View itemView) {
        return new ItemViewHolder(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the result is assigned.
        return (V) view;
    }

    public View getItemView() {
        return itemView;
    }

    public void setText(int viewId, CharSequence text) {
        // The id must name a TextView inside this row, or the lookup yields null and setText
        // throws.
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
    }
}
