/*
 * Binds a list of SkillBean items to rows inflated from item_skill_shared: each holder finds its
 * two text views once, and each bind fills them from the bean at that position. The list is kept
 * by reference, so a caller who changes it must notify the adapter.
 */
package skill;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;

import java.util.List;

/**
 * Skill list: each row shows the skill title and its phrases, one per line.
 */
public class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.SkillHolder> {

    private final List<SkillBean> items;
    private final Context context;

    public SkillAdapter(List<SkillBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public SkillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new SkillHolder(LayoutInflater.from(context).inflate(R.layout.item_skill_shared, parent, false));
    }

    @Override
    public void onBindViewHolder(SkillHolder holder, int position) {
        SkillBean bean = items.get(position);
        holder.title.setText(bean.getTitle());
        // Null phrases show as an empty text; a list such as ["a", "b"] shows on two lines.
        holder.phrases.setText(bean.getPhrases() == null ? "" : TextUtils.join("\n", bean.getPhrases()));
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return items.size();
    }

    static class SkillHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView phrases;

        SkillHolder(View itemView) {
            super(itemView);
            // The view ids are looked up once per holder, not on every bind.
            title = itemView.findViewById(R.id.tv_skill_title);
            phrases = itemView.findViewById(R.id.tv_skill_phrases);
        }
    }
}
