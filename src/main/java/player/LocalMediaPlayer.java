/*
 * Plays short local audio clips from a raw resource, file or URI through one Android MediaPlayer
 * held by a lazily created singleton. Each play call releases any previous player, creates a new
 * one, optionally seeks and starts it, and the completion listener releases it once playback ends.
 */
package player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class LocalMediaPlayer {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static LocalMediaPlayer instance = null;

    private MediaPlayer player = null;

    private LocalMediaPlayer() {
    }

    private void prepare(Context context, Uri uri, int resid) {
        // Releasing first makes the null check below pass, so every call builds a fresh player.
        release();
        if (null == player) {
            // A positive resource id takes precedence over the URI.
            if (resid > 0) {
                player = MediaPlayer.create(context, resid);
            } else {
                player = MediaPlayer.create(context, uri);
            }
            player.setDisplay(null);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(false);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    release();
                }
            });
        }
    }

    private void playSource(Context context, String filePath, File file, Uri dest, int resid, int msec) {
        Uri uri = dest;
        // A non-empty filePath is preferred, then file, then dest.
        if (!TextUtils.isEmpty(filePath)) {
            uri = Uri.fromFile(new File(filePath));
        } else if (null != file) {
            uri = Uri.fromFile(file);
        }
        prepare(context, uri, resid);
        // Values of 0 or less, such as the -1 from the two-argument play, start from the
        // beginning.
        if (msec > 0) {
            player.seekTo(msec);
        }
        player.start();
    }

    public static LocalMediaPlayer getInstance() {
        if (null == instance) {
            synchronized (LocalMediaPlayer.class) {
                if (instance == null) {
                    instance = new LocalMediaPlayer();
                }
            }
        }
        return instance;
    }

    public void play(final Context context, final int resId) {
        play(context, resId, -1);
    }

    public void play(final Context context, final int resId, final int startMs) {
        playSource(context, null, null, null, resId, startMs);
    }

    public void release() {
        if (null != player) {
            // The player is reset before release, and nulling the field makes later calls from
            // prepare or the completion listener do nothing.
            player.reset();
            player.release();
            player = null;
        }
    }

}
