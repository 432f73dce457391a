/*
 * Shows the soothing-music rows for one device, lets the user tap a row to mark it and preview it,
 * and saves the choice through the presenter. initData wires a vertical RecyclerView to an adapter
 * built on the presenter's own list, then asks the presenter to load. The presenter pushes the
 * list back through setMusicList and redraws marked rows through refreshItem. Leaving with an
 * unsaved choice goes through a confirm dialog, and onDestroy releases the shared player.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterCallbacks;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;

import java.util.List;
import java.util.Map;

import app.ui.BaseActivity;

import app.misc.AppUtils;

public class SoothingMusicActivity extends BaseActivity<SoothingMusicPresenter> implements SoothingMusicView{


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    SoothingMusicAdapter musicAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_soothingmusic;
    }

    /**
     * Static launcher: the device id travels under the EXTRA_DEVICE_ID key, and the intent targets
     * SoothingMusicActivityCM.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity,SoothingMusicActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID",deviceId);
        activity.startActivity(intent);
    }

    @Override
    public void setMusicList(List<Map<SoothingMusicPresenter.ItemKey, Object>> musicList) {
        musicAdapter.setData(musicList);
    }

    @Override
    public void refreshItem(int position) {
        musicAdapter.notifyItemChanged(position);
    }

    @Override
    protected void handleIntent(Intent dataIntent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.setting_play_music));
        mRightText.setText(getString(R.string.save));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        // The adapter gets the same list object that the presenter fills and edits, so
        // selectItem's map changes show up once the affected rows are refreshed.
        musicAdapter = new SoothingMusicAdapter(this, R.layout.layout_soothingmusic_item,presenter.getMusicList());
        musicAdapter.setItemClickListener(new AdapterCallbacks.ItemClickListener(){
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The selection is updated and its rows refreshed before preview playback starts;
                // tapping the row that is already selected skips selectItem's work but still
                // replays the track.
                presenter.selectItem(position);
                presenter.playMusic(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(musicAdapter);

        // This must run after the adapter is attached, because loading calls back into
        // setMusicList and refreshItem, and both use musicAdapter.
        presenter.loadDataList();
    }

    @OnClick({R.id.back_img, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                presenter.save();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With a pending choice, the first listener saves (the presenter calls finishAfterDelay
        // when the save succeeds) and the second leaves without saving.
        if(presenter.hasUnsavedChange()) {
            AppUtils.showConfirmDialog(this, getString(R.string.save_dialog_title)
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.save();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if(presenter != null) {
            // Releasing the player here stops a preview that would otherwise keep playing after
            // the screen closes.
            presenter.stopMusic();
        }
        super.onDestroy();
    }
}
