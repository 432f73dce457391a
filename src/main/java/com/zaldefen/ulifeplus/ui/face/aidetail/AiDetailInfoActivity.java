/*
 * Shows one face-recognition record and a list of cloud alarm clips for that face. The record and
 * device id arrive through the launch intent. initData builds the storage directory, gives the
 * presenter the face id and asks it to refresh, then fills the header and sets up the list. Clips
 * reach the screen through showCloudAlarmVideos, which sorts them and stores them in playInfoList
 * for the adapter. Each row downloads its preview and, when tapped, its video into saveDir, and a
 * scroll listener stops playback in rows that leave the screen.
 */
package com.zaldefen.ulifeplus.ui.face.aidetail;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.face.FaceDetailActivity;
import com.zaldefen.ulifeplus.ui.face.FaceItem;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import app.ui.BaseActivity;
import device.DeviceManager;
import ftp.image.ImageLoadHelper;
import app.misc.DateUtils;
import app.misc.FileUtils;
import misc.StatusBarUtils;

public class AiDetailInfoActivity extends BaseActivity<AiDetailInfoPresenter> implements AiDetailView {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    @BindView(R.id.tv_freq)
    TextView tvFreq;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.l_recycle_view)
    LRecyclerView lRecyclerView;
    /**
     * The list view gets this wrapper, not adapter itself; the data refreshes from
     * showCloudAlarmVideos and from the row callbacks still go through adapter.
     */
    LRecyclerViewAdapter lRecyclerViewAdapter;
    AiDetailAdapter adapter;

    String deviceId;
    FaceItem aiRecord;
    /**
     * Per-user, per-device directory from FileUtils.getFaceDir, set in initData; previews are
     * saved in it as startTime.jpg and videos as startTime.mp4.
     */
    String saveDir;
    /**
     * File path of the portrait, set by loadHeadImage and opened when the head image is clicked.
     */
    String headImagePath;
    /**
     * Clips in newest-first order; stays null until showCloudAlarmVideos first runs, and
     * getItemCount treats null as an empty list.
     */
    List<CloudPlayInfo> playInfoList;
    /**
     * Where the last ACTION_DOWN landed on a row's video; all rows share this one pair, which is
     * read back on the matching ACTION_UP.
     */
    int touchDownX;
    int touchDownY;

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * From Android N on, a FileProvider content Uri is built with the authority package name plus
     * the file_provider_auth string, and the viewer is granted read permission on it; older
     * versions get a plain file Uri.
     */
    public void viewImage(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider
                    .getUriForFile(this, getPackageName() + getString(R.string.file_provider_auth),
                            file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        startActivity(intent);
    }

    @Override
    public void showCloudAlarmVideos(List<CloudPlayInfo> d) {
        // Sorts newest first: for start times 100 and 200, compare returns 1, so the clip at 200
        // comes before the one at 100.
        Collections.sort(d, new Comparator<CloudPlayInfo>() {
            @Override
            public int compare(CloudPlayInfo o1, CloudPlayInfo o2) {
                long startTime1 = o1.getStartTime();
                long startTime2 = o2.getStartTime();
                if (startTime1 < startTime2) {
                    return 1;
                }
                if (startTime1 > startTime2) {
                    return -1;
                }
                return 0;
            }
        });
        this.playInfoList = d;
        // Ends the pull-to-refresh started in initRecyclerView, passing the number of loaded
        // items.
        lRecyclerView.refreshComplete(d.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds each clip to a row with a preview image, play button, progress bar and VideoView, and
     * keeps each position's holder so that onClick can find the row from the view tag.
     */
    class AiDetailAdapter extends RecyclerView.Adapter<AiDetailAdapter.AiDetailViewHolder> implements View.OnClickListener {
        /**
         * Last holder bound at each adapter position; binding again overwrites the entry, and
         * nothing removes it.
         */
        HashMap<Integer, AiDetailViewHolder> holders = new HashMap<>();
        /**
         * Key for the view tags that hold the adapter position; setTag(int, Object) needs an
         * application resource id as its key.
         */
        int positionTagKey = R.integer.position_tag;

        @Override
        public void onBindViewHolder(final AiDetailViewHolder holder, int i) {
            final CloudPlayInfo playInfo = playInfoList.get(i);
            long startTime = playInfo.getStartTime();
            // Clip with start time 1500 gives preview file 1500.jpg in saveDir, and later 1500.mp4
            // for its video, so each clip has its own cached files.
            final String fileName = startTime + ".jpg";
            String picPath = saveDir + File.separator + fileName;
            String saveDir = AiDetailInfoActivity.this.saveDir;
            // Start time is in seconds, so it is multiplied by 1000 to get milliseconds; the 1000L
            // keeps the product a long.
            String time = DateUtils.formatWithPattern(startTime * 1000L, "yyyy/MM/dd HH:mm:ss");
            PicDownloadLoader.getInstance().loadPicture(playInfo, picPath, holder.preImage);

            holder.timeText.setText(time);
            // A recycled holder may still be playing. In that case preview and play button are
            // hidden here, but the later isPlaying check stops playback and shows both again.
            if (holder.videoView.isPlaying()) {
                holder.preImage.setVisibility(View.GONE);
                holder.playButton.setVisibility(View.GONE);
            } else {
                holder.preImage.setVisibility(View.VISIBLE);
                holder.playButton.setVisibility(View.VISIBLE);
            }
            holder.progressBar.setVisibility(View.GONE);

            // Records which clip this holder now shows; the download callbacks compare against it
            // to drop results meant for an earlier binding.
            holder.playInfo = playInfo;
            holders.put(i, holder);

            // When playback ends or fails, the row goes back to its idle look with preview and
            // play button shown; returning false from onError lets VideoView run its own error
            // handling as well.
            holder.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.playButton.setVisibility(View.VISIBLE);
                    holder.preImage.setVisibility(View.VISIBLE);
                }
            });

            holder.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.playButton.setVisibility(View.VISIBLE);
                    holder.preImage.setVisibility(View.VISIBLE);
                    return false;
                }
            });

            // Both views carry the bound position, so onClick can map a click back to its holder
            // in holders.
            holder.playButton.setTag(positionTagKey, i);
            holder.videoView.setTag(positionTagKey, i);

            if (holder.videoView.isPlaying()) {
                holder.videoView.stopPlayback();
                holder.preImage.setVisibility(View.VISIBLE);
                holder.playButton.setVisibility(View.VISIBLE);
            }
            holder.playButton.setOnClickListener(this);

            // Handles taps on the video itself: when idle it downloads and starts the clip, and
            // when playing it pauses and shows the play button.
            holder.videoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownX = (int) event.getX();
                            touchDownY = (int) event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            int newX = (int) event.getX();
                            int newY = (int) event.getY();

                            // Down at (50, 50) and up at (58, 53) give offsets 8 and 3, which
                            // counts as a tap; up at (62, 50) gives 12 and is ignored.
                            int xErrorRange = Math.abs(touchDownX - newX);
                            int yErrorRange = Math.abs(touchDownY - newY);

                            // a small movement between down and up counts as a tap
                            if (xErrorRange < 10 && yErrorRange < 10) {
                                VideoView videoView = (VideoView) v;
                                if (!videoView.isPlaying()) {
                                    String videoPath = AiDetailInfoActivity.this.saveDir + File.separator + holder.playInfo.getStartTime() + ".mp4";
                                    final CloudPlayInfo requestedInfo = holder.playInfo;
                                    VideoDownloadLoader.getInstance().downloadVideo(holder.playInfo, videoPath, new VideoDownloadLoader.DownloadCallback() {
                                        @Override
                                        public void onResult(boolean ret, final String file) {
                                            // The holder may have been rebound to another clip
                                            // while the download ran; the result is then dropped
                                            // so the wrong video does not start in this row.
                                            if (holder.playInfo != requestedInfo) {
                                                return;
                                            }
                                            holder.progressBar.setVisibility(View.GONE);
                                            if (ret) {
                                                holder.playButton.setVisibility(View.GONE);
                                                VideoView videoView = holder.videoView;
                                                videoView.setVideoPath(file);
                                                videoView.seekTo(0);
                                                videoView.requestFocus();
                                                videoView.start();
                                            } else {
                                                holder.playButton.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                                } else {
                                    holder.playButton.setVisibility(View.VISIBLE);
                                    videoView.pause();
                                }
                            }
                            break;
                        default:
                    }
                    // Consumes every touch event, so the VideoView's own touch handling does not
                    // run.
                    return true;
                }
            });

        }

        @Override
        public AiDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ai_detail, viewGroup, false);
            return new AiDetailViewHolder(inflate);
        }

        @Override
        public int getItemCount() {
            return playInfoList == null ? 0 : playInfoList.size();
        }


        @Override
        public void onClick(View v) {
            // The play button's tag gives the position, and holders gives the row bound there. The
            // video path is built the same way as in the touch handler.
            Integer tag = (Integer) v.getTag(positionTagKey);
            AiDetailViewHolder holder = holders.get(tag);
            int id = v.getId();
            if (id == R.id.iv_play) {
                // No holder is stored for this position, so the whole list is rebound instead of
                // starting a download.
                if (holder == null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.preImage.setVisibility(View.GONE);
                holder.playButton.setVisibility(View.GONE);
                String videoPath = saveDir + File.separator + holder.playInfo.getStartTime() + ".mp4";
                final CloudPlayInfo requestedInfo = holder.playInfo;
                VideoDownloadLoader.getInstance().downloadVideo(holder.playInfo, videoPath, new VideoDownloadLoader.DownloadCallback() {
                    @Override
                    public void onResult(boolean ret, final String file) {
                        if (holder.playInfo != requestedInfo) {
                            return;
                        }
                        holder.progressBar.setVisibility(View.GONE);
                        if (ret) {
                            VideoView videoView = holder.videoView;
                            videoView.setVideoPath(file);
                            videoView.seekTo(0);
                            videoView.requestFocus();
                            videoView.start();
                        } else {
                            holder.playButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else if (id == R.id.video_view) {
                Integer positionTag = (Integer) v.getTag(positionTagKey);
                if (holders.size() <= positionTag) {
                    return;
                }

                final VideoView videoView = (VideoView) v;
                if (videoView.isPlaying()) {
                    videoView.pause();
                    holder.playButton.setVisibility(View.VISIBLE);
                } else {
                    holder.playButton.setVisibility(View.GONE);
                    videoView.start();
                }
            }
        }

        /**
         * Looks up the row views once at creation. playInfo is set on each bind.
         */
        class AiDetailViewHolder extends RecyclerView.ViewHolder {
            VideoView videoView;
            ImageView preImage;
            ImageView playButton;
            ProgressBar progressBar;
            TextView timeText;
            /**
             * Clip currently bound to this row; the download callbacks compare against it before
             * touching the views.
             */
            CloudPlayInfo playInfo;

            public AiDetailViewHolder(View itemView) {
                super(itemView);
                timeText = itemView.findViewById(R.id.tv_time);
                videoView = itemView.findViewById(R.id.video_view);
                preImage = itemView.findViewById(R.id.iv_pre);
                playButton = itemView.findViewById(R.id.iv_play);
                ImageView audioImage = itemView.findViewById(R.id.iv_audio);
                TextView startText = itemView.findViewById(R.id.tv_start);
                SeekBar seekBar = itemView.findViewById(R.id.seek_bar);
                TextView endText = itemView.findViewById(R.id.tv_end);
                progressBar = itemView.findViewById(R.id.vvProgressBar);
            }

        }

    }

    /**
     * The extra keys must match the ones read in handleIntent; the record is read back with
     * getSerializableExtra.
     */
    public static void launch(Context context, FaceItem aiRecord, String deviceId) {
        Intent intent = new Intent(context, AiDetailInfoActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("AI_RECORD", aiRecord);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_detail_info;
    }

    /**
     * Switches the status bar to its non-light style as a side effect, then returns 0 as the
     * color.
     */
    @Override
    protected int getStatusBarColor() {
        StatusBarUtils.setLightStatusBar(this, false);
        return 0;
    }

    /**
     * Runs before initData, which needs deviceId for saveDir and aiRecord for everything it shows.
     */
    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        aiRecord = (FaceItem) intent.getSerializableExtra("AI_RECORD");
        DeviceManager.getInstance().getDevice(deviceId);
    }

    /**
     * saveDir and the presenter's face id are set before refreshCloudSetMenuInfo starts loading.
     * showCloudAlarmVideos uses adapter, which only exists after initRecyclerView at the end of
     * this method.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        textTitle.setText(R.string.detail_info);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.drawable.icon_edit_ai);
        saveDir = FileUtils.getFaceDir(UlifeplusApp.instance.userInfo.userName, deviceId);
        AiDetailInfoPresenter presenter = this.presenter;
        presenter.deviceId2 = "" + aiRecord.getInfo().getFaceId();
        presenter.refreshCloudSetMenuInfo();
        ImageLoadHelper.loadPortrait(this, ivHead, aiRecord.info.curUrl);
        loadHeadImage();
        bindRecordInfo();
        initRecyclerView();
    }

    /**
     * Back closes the screen, the head image opens headImagePath in an external viewer, and the
     * edit icon opens FaceDetailActivity for a result.
     */
    @OnClick({R.id.back_img, R.id.iv_head, R.id.right_img})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.back_img) {
            if (id != R.id.iv_head) {
                if (id == R.id.right_img) {
                    FaceDetailActivity.launchForResult(this, aiRecord, deviceId);
                }
            } else {
                viewImage(new File(headImagePath));
            }
        } else {
            finish();
        }
    }

    /**
     * Drops the first 24 characters of curUrl and keeps the last slash-separated part as the file
     * name; for a remainder of a/b/c.jpg the path is the head directory plus c.jpg. A curUrl
     * shorter than 24 characters makes substring throw StringIndexOutOfBoundsException.
     */
    public void loadHeadImage() {
        String faceDir = FileUtils.getHeadDir(UlifeplusApp.instance.userInfo.userName);
        String curUrl = aiRecord.info.curUrl;
        curUrl = curUrl.substring(24);
        String[] strings = curUrl.split("/");
        headImagePath = faceDir + strings[strings.length - 1];
    }

    /**
     * An empty or null name shows the stranger string. The device is looked up by the record's
     * group name, which FaceRecordParser fills from the push message uid.
     */
    public void bindRecordInfo() {
        if (!TextUtils.isEmpty(aiRecord.info.name)) {
            tvName.setText(aiRecord.info.name);
        } else {
            tvName.setText(R.string.stranger);
        }

        Device device = DeviceManager.getInstance().getDevice(aiRecord.getGroupName());
        tvDevName.setText(getString(R.string.ai_device_name) + device.deviceName);

        tvTime.setText(getString(R.string.ai_chuxian) + aiRecord.getLastTime());
        tvFreq.setText(getString(R.string.ai_fre) + aiRecord.info.frequency + getString(R.string.times));
    }

    /**
     * Pull-to-refresh is on and load-more is off. A refresh reloads the header and asks the
     * presenter again, and showCloudAlarmVideos ends it through refreshComplete.
     */
    public void initRecyclerView() {
        adapter = new AiDetailAdapter();
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setPullRefreshEnabled(true);
        lRecyclerView.setLoadMoreEnabled(false);
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                ImageLoadHelper.loadPortrait(AiDetailInfoActivity.this, ivHead, aiRecord.info.curUrl);
                loadHeadImage();
                bindRecordInfo();
                presenter.refreshCloudSetMenuInfo();
            }
        });
        // stops playback in items that scroll out of view
        lRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Visible range and edge child views from the last change; only their changes trigger
            // a release.
            private int firstVisible = 0;
            private int lastVisible;
            private View firstChildView;
            private View lastChildView;

            // Asks the adapter to rebind the row at position plus one and stops the video in the
            // view if it is playing; a null view does nothing.
            private void releaseVideo(View view, int position) {
                if (view != null) {
                    adapter.notifyItemChanged(position + 1);
                    VideoView videoView = view.findViewById(R.id.video_view);
                    if (videoView != null && videoView.isPlaying()) {
                        videoView.stopPlayback();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int childCount = linearLayoutManager.getChildCount();
                    // With firstVisible 3 and a new first position of 4, position is 2 and
                    // releaseVideo rebinds 3, the row that just left the top. From 0 it passes 0
                    // and rebinds 1. The range and edge views are saved after each release.
                    if (firstVisible < firstItemPosition) {
                        int position = firstVisible - 1;
                        if (position >= 0) {
                            releaseVideo(firstChildView, position);
                        } else {
                            releaseVideo(firstChildView, firstVisible);
                        }
                        firstVisible = firstItemPosition;
                        lastVisible = lastItemPosition;
                        firstChildView = recyclerView.getChildAt(0);
                        lastChildView = recyclerView.getChildAt(childCount - 1);
                    } else if (lastVisible > lastItemPosition) {

                        // The range shrank at the bottom, so the row that was last visible before
                        // is released.
                        releaseVideo(lastChildView, lastVisible);

                        firstVisible = firstItemPosition;
                        lastVisible = lastItemPosition;
                        firstChildView = recyclerView.getChildAt(0);
                        lastChildView = recyclerView.getChildAt(childCount - 1);
                    }
                }
            }
        });
    }
}
