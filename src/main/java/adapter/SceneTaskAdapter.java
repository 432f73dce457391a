package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.zaldefen.ulifeplus.R;

import java.util.List;
import java.util.Map;

/**
 * Scene list rows: the scene name ("sceneName") and a switch showing whether it runs ("exec").
 * The switch sits directly in the row, so its parent is the row the ListView holds.
 */
public class SceneTaskAdapter extends BaseAdapter {

    private final Context context;
    private final List<Map<String, Object>> scenes;
    private SwitchButton.OnCheckedChangeListener checkedChangeListener;

    public SceneTaskAdapter(Context context, List<Map<String, Object>> scenes) {
        this.context = context;
        this.scenes = scenes;
    }

    public void setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    @Override
    public int getCount() {
        return scenes.size();
    }

    @Override
    public Object getItem(int position) {
        return scenes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_scene_task_shared, parent, false);
        }
        Map<String, Object> scene = scenes.get(position);
        ((TextView) convertView.findViewById(R.id.tv_left_text)).setText((String) scene.get("sceneName"));
        SwitchButton switchButton = convertView.findViewById(R.id.sb_scene_exec);
        // Showing the stored state is not a user change, so the listener is off meanwhile.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(Boolean.TRUE.equals(scene.get("exec")));
        switchButton.setOnCheckedChangeListener(checkedChangeListener);
        return convertView;
    }
}
