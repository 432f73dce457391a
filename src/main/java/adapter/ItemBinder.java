package adapter;

/**
 * One kind of row of an {@link AdapterCallbacks}: its layout, which items it draws, and how.
 */
public interface ItemBinder<T> {

    int getLayoutId();

    boolean isForItem(T item, int position);

    void bindView(ItemViewHolder holder, T item, int position);
}
