/*
 * Wraps one MediaPlayer for a single file. The constructor sets the source and prepares
 * synchronously, so it blocks until the file is ready. On any failure the player is released and
 * left null, and every other method then does nothing or returns 0.
 */
package app.news;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;

/**
 * Plays an article's downloaded mp3. The file is prepared at once, so its duration can be read
 * right after; a file that will not play has a duration of 0.
 */
public class AudioPlayer {

    public interface Listener {
        void onPlaybackComplete();

        void onPlaybackError();
    }

    private final String path;
    private MediaPlayer player;

    public AudioPlayer(Context context, String path, final Listener listener) {
        this.path = path;
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer m) {
                    listener.onPlaybackComplete();
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer m, int what, int extra) {
                    listener.onPlaybackError();
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener as well.
                    return true;
                }
            });
            // Assigned only after every step has succeeded, so a non-null player is always a
            // prepared one.
            player = mp;
        } catch (Exception e) {
            Log.e("error", e.toString());
            mp.release();
        }
    }

    public void play() {
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /** Stops and releases the player; it plays no more. */
    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void seekTo(int ms) {
        if (player != null) {
            player.seekTo(ms);
        }
    }

    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getFileSize() {
        // Reads the file directly, so it works even when the player failed or was released; a
        // missing file gives 0.
        return new File(path).length();
    }
}
