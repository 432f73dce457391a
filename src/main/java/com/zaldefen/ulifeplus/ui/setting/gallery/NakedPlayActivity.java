/*
 * Plays a local H265 recording inside the app by handing the file to a native AvDecoder and
 * rendering its output. initData builds the OpenGL frame renderer and the audio track player, then
 * sets up the decoder, registers this activity for its callbacks and starts it. Decoded YUV420
 * frames are drawn through the renderer and audio frames are written to the player until the
 * record callback reports the end of playback. onDestroy detaches the callbacks before stopping
 * and releasing the decoder, player and renderer.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;

import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.zaldefen.media.player.AudioTrackPlayer;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;

import java.nio.ByteBuffer;

import app.ui.BaseActivity;

import codec.AvDecoder;

import codec.CacheMode;
import codec.FrameType;
import codec.RecordEventType;

import render.FrameRenderer;

import app.misc.ToastUtils;

public class NakedPlayActivity extends BaseActivity
    implements AvPlayerCodec.OnRecCallBack, AvPlayerCodec.OnDecCallBack {

  @BindView(R.id.gl_frame_surface)
  GLFrameSurface glFrameSurface;

  FrameRenderer renderer;
  String filePath;
  AvDecoder codec;
  AudioTrackPlayer player;
  /**
   * Set once the decoder reports the end of the recording; after that, audio frames are dropped so
   * nothing is written to the stopped player.
   */
  boolean playbackFinished;

  public static void start(Activity activity, String filePath) {
    Intent intent = new Intent(activity, NakedPlayActivity.class);
    intent.putExtra("filePath", filePath);
    activity.startActivity(intent);
  }

  @Override
  public void recCallBack(
      RecordEventType recordEventType, long readSize, long writeSize) {
    if (RecordEventType.AVRetPlayRecFinish == recordEventType) {
      playbackFinished = true;
      player.stop();
      // The toast is posted through runOnUiThread because this callback may come from a decoder
      // thread.
      runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              ToastUtils.showResToast(NakedPlayActivity.this, R.string.play_end, Toast.LENGTH_LONG);
            }
          });
    }
  }

  @Override
  public void decCallBack(
      FrameType frameType,
      byte[] data,
      int dataLen,
      int width,
      int height,
      int frameRate,
      int timeStamp,
      int codeType,
      int onlineNum,
      String displayTime) {
    switch (frameType) {
      case YUV420:
        // ByteBuffer.wrap shares the decoder's array without copying, and other frame types fall
        // through the switch unhandled.
        ByteBuffer yuvFrame = ByteBuffer.wrap(data);
        renderer.renderFrame(yuvFrame, width, height);
        break;
      case AUDIO:
        if (!playbackFinished) {
          player.write(data, dataLen);
        }
        break;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_naked_play;
  }

  @Override
  protected void handleIntent(Intent intent) {
    filePath = intent.getStringExtra("filePath");
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // OpenGL ES 2.0
    glFrameSurface.setEGLContextClientVersion(2);
    renderer = new FrameRenderer(glFrameSurface);
    glFrameSurface.setRenderer(renderer);

    // 初始化播放器
    player = new AudioTrackPlayer(VideoPlayView.StreamType.TFRecStream, 8000, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT);
    player.play2();

    // 初始化解码器
    codec = new AvDecoder();
    codec.init();
    codec.setFrameType(FrameType.YUV420);
    // Callbacks are registered before openFile and start so that no early frame or end event is
    // lost.
    codec.setOnDecCallBack(this);
    codec.setOnRecCallBack(this);
    codec.setCacheMode(CacheMode.StreamCache, UlifeplusApp.timeoutSeconds, 200 * 1024);
    codec.openFile(filePath, false, 10);
    codec.start(10);
  }

  @Override
  protected void onDestroy() {
    // Callbacks are cleared before stop and release so no frame reaches the renderer or player
    // while they are being released.
    super.onDestroy();
    if (codec != null) {
      codec.setOnRecCallBack(null);
      codec.setOnDecCallBack(null);
      codec.stop();
      codec.release();
      codec.closeFile();
    }
    if (player != null) {
      player.stop();
      player.release();
    }
    if (renderer != null) {
      renderer.release();
    }
  }
}
