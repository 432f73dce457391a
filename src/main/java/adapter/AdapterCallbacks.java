/*
 * Shows a list in a RecyclerView, with each row's kind taken from the registered binders.
 * getItemViewType returns the index of the first binder that accepts the item. onCreateViewHolder
 * inflates that binder's layout and attaches the tap handlers, and onBindViewHolder passes the
 * item back to the same binder. Binders must be registered before the first view type is asked
 * for, since a view type is a binder index.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over the caller's list (held, not copied). Each row is drawn by the first
 * registered {@link ItemBinder} that accepts its item; row taps go to the {@link ItemClickListener}
 * with the holder's adapter position.
 */
public class AdapterCallbacks<T> extends RecyclerView.Adapter<ItemViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected Context context;
    protected List<T> items;
    /**
     * A binder's index here is its view type, so registration order sets which binder wins.
     * Reordering or removing binders while rows exist would pair holders with the wrong binder.
     */
    private final List<ItemBinder<T>> binders = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public AdapterCallbacks(Context context, List<T> items) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public void registerBinder(ItemBinder<T> binder) {
        binders.add(binder);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * A null list shows no rows.
     */
    public void setData(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        // This redraws every row, since nothing is known about which items changed.
        notifyDataSetChanged();
    }

    /**
     * Called once for each new holder, after the row listeners are attached.
     */
    protected void onViewHolderCreated(ViewGroup parent, ItemViewHolder holder, int viewType) {
    }

    @Override
    public int getItemViewType(int position) {
        T item = items.get(position);
        // For example, with binder 0 accepting only headers and binder 1 accepting everything, a
        // header gets type 0 and every other item gets type 1.
        for (int i = 0; i < binders.size(); i++) {
            if (binders.get(i).isForItem(item, position)) {
                return i;
            }
        }
        // This is also reached when no binder is registered at all.
        throw new IllegalStateException("no ItemBinder for the item at " + position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(binders.get(viewType).getLayoutId(), parent, false);
        final ItemViewHolder holder = ItemViewHolder.create(context, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at tap time, so it follows later moves; it can be
                    // RecyclerView.NO_POSITION while an update is pending.
                    itemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed only when a listener exists and returns true.
                return itemClickListener != null
                        && itemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        onViewHolderCreated(parent, holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The holder's view type is the binder index chosen in getItemViewType, so the binder that
        // inflated the row also fills it.
        binders.get(holder.getItemViewType()).bindView(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
