/*
 * Adapter for rows that all use one layout. The constructor registers a single binder that accepts
 * every item and forwards to bindItem, so every row has view type 0.
 */
package adapter;

import android.content.Context;

import java.util.List;

/**
 * Adapter whose rows all use one layout; subclasses fill a row in {@link #bindItem}.
 */
public abstract class BaseItemAdapter<T> extends AdapterCallbacks<T> {

    public BaseItemAdapter(Context context, final int layoutId, List<T> items) {
        super(context, items);
        registerBinder(new ItemBinder<T>() {
            @Override
            public int getLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForItem(T item, int position) {
                // Because this binder is first and accepts all items, any binder a subclass
                // registers later is never chosen.
                return true;
            }

            @Override
            public void bindView(ItemViewHolder holder, T item, int position) {
                bindItem(holder, item, position);
            }
        });
    }

    protected abstract void bindItem(ItemViewHolder holder, T item, int position);
}
