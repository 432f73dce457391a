/*
 * Adapter base that counts and binds rows from the list last given to setData, and leaves holder
 * creation and binding to subclasses.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The context this adapter was constructed with.
     */
    protected Context context;

    private LayoutInflater inflater;

    /**
     * Counting and binding use this list, not dataList; it stays null until setData is called, so
     * rows passed only to the constructor show as zero rows.
     */
    public List items;

    protected List<T> dataList;


    protected abstract void bindItem(RecyclerView.ViewHolder holder, List list, int position);


    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType);


    public List<T> getItems() {
        return dataList;
    }


    /**
     * A null or empty list still replaces items but leaves dataList unchanged, so getItems can
     * differ from what is shown: after three rows, setData with an empty list shows zero rows
     * while getItems returns three.
     */
    public void setData(List<T> paramList) {
        this.items = paramList;
        if (paramList != null && paramList.size() > 0) {
            dataList.clear();
            dataList.addAll(paramList);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        List localList = this.items;
        if (localList == null) {
            return 0;
        }
        return localList.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, this.items, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, inflater, viewType);
    }


    public BaseRecyclerAdapter(Context activity, List<T> data) {
        context = activity;
        dataList = new ArrayList<T>();
        if (data != null && data.size() > 0) {
            dataList.addAll(data);
        }
        inflater = LayoutInflater.from(context);
    }
}
