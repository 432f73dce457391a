/*
 * Shows countries as rows of a name with an optional letter heading, and reports row taps to the
 * listener. onBindViewHolder uses getPositionForSection, which scans for the first entry whose
 * PinyinUtils.sectionOf matches. Headings therefore come out right only while the entries of one
 * letter sit next to each other, as PinyinComparator's order gives. updateList swaps the whole
 * list and redraws every row.
 */
package country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.country.SortModel;

import java.util.List;

/**
 * Country list in sorted order. The first country of each letter shows that letter above it.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryHolder> {

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * The caller's list is kept as given, not copied. Changes made to it show only after
     * updateList or another notify call.
     */
    private List<SortModel> countries;
    private OnItemClickListener2 listener;

    public CountryAdapter(Context context, List<SortModel> countries) {
        this.context = context;
        this.countries = countries;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    /**
     * Shows the given countries instead of the current ones.
     */
    public void updateList(List<SortModel> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return countries.get(position);
    }

    /**
     * Position of the first country listed under the letter, or -1 when there is none.
     */
    public int getPositionForSection(char section) {
        // This is a linear scan from the top, so each bind costs up to the list length. Names
        // under '#' are found the same way as any letter.
        for (int i = 0; i < countries.size(); i++) {
            if (PinyinUtils.sectionOf(countries.get(i).pinyin) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public CountryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final CountryHolder holder = new CountryHolder(
                LayoutInflater.from(context).inflate(R.layout.item_country_shared, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time. It can be RecyclerView.NO_POSITION (-1)
                    // while the row is being removed, and the listener gets it unchanged.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CountryHolder holder, int position) {
        SortModel country = countries.get(position);
        char section = PinyinUtils.sectionOf(country.pinyin);
        // Example: rows with sections A, A, B get headings at positions 0 and 2 only. A row whose
        // pinyin is null or empty falls under '#'.
        boolean firstOfSection = position == getPositionForSection(section);
        // Visibility is set both ways on every bind because a recycled holder keeps its previous
        // row's state.
        holder.letter.setVisibility(firstOfSection ? View.VISIBLE : View.GONE);
        holder.letter.setText(String.valueOf(section));
        holder.name.setText(country.name);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    static class CountryHolder extends RecyclerView.ViewHolder {
        final TextView letter;
        final TextView name;

        CountryHolder(View itemView) {
            super(itemView);
            letter = itemView.findViewById(R.id.tv_country_letter);
            name = itemView.findViewById(R.id.tv_country_name);
        }
    }
}
