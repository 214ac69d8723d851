/*
 * Wraps the inflated player layout and turns user actions into handler messages, each carrying one
 * Bundle value. The owner pushes times and progress back in through the setters. The play button's
 * tag holds the state: "pause" while paused and "play" while playing.
 */
package app.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavivik.krnews.R;

/**
 * The sound bar: play/pause, the times and the seek bar. It tells the handler what the user
 * does: 18 (tag "pause" when the player is paused and should play), 12 while dragging and 14 at
 * the end of a drag, both with the "progress" in percent.
 */
public class MediaControllerView extends LinearLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    private final Handler handler;
    private final ImageButton playButton;
    private final TextView currentTime;
    private final TextView totalTime;
    private final SeekBar seekBar;

    public MediaControllerView(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        LayoutInflater.from(context).inflate(R.layout.media_player, this, true);
        playButton = (ImageButton) findViewById(R.id.imageButton_play);
        currentTime = (TextView) findViewById(R.id.textView_current_time);
        totalTime = (TextView) findViewById(R.id.textView_total_time);
        seekBar = (SeekBar) findViewById(R.id.mediacontroller_progress);
        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // The bar starts in the paused state, with the play icon showing.
        showPlayButton();
    }

    /** Paused: the play icon shows, and a tap plays. */
    public void showPlayButton() {
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setTag("pause");
    }

    /** Pauses playback, as a tap on the pause icon does. */
    public void switchToPause() {
        // Only a playing bar is toggled, so calling this while paused sends nothing.
        if (!"pause".equals(playButton.getTag())) {
            onClick(playButton);
        }
    }

    @Override
    public void onClick(View v) {
        String tag = (String) playButton.getTag();
        // The tag is sent before it changes, so the receiver gets the state the tap leaves:
        // "pause" asks for play, "play" asks for pause.
        send(18, "tag", tag);
        if ("pause".equals(tag)) {
            playButton.setImageResource(android.R.drawable.ic_media_pause);
            playButton.setTag("play");
        } else {
            showPlayButton();
        }
    }

    public void setTotalTime(int ms) {
        totalTime.setText(format(ms));
    }

    public void setCurrentTime(int ms) {
        currentTime.setText(format(ms));
    }

    public void setSeekBarProgress(int progress) {
        seekBar.setProgress(progress);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only user drags are reported; setSeekBarProgress also fires this callback with fromUser
        // false, and that call is not echoed back.
        if (fromUser) {
            send(12, "progress", progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // Sent at the end of every drag, whether or not the position moved.
        send(14, "progress", bar.getProgress());
    }

    private void send(int what, String key, Object value) {
        Message msg = handler.obtainMessage(what);
        Bundle data = new Bundle();
        // Integers go in with putInt and anything else is cast to String, so only these two types
        // may be passed.
        if (value instanceof Integer) {
            data.putInt(key, (Integer) value);
        } else {
            data.putString(key, (String) value);
        }
        msg.setData(data);
        handler.sendMessage(msg);
    }

    private static String format(int ms) {
        // Converts to whole seconds, then splits into minutes and seconds: 125400 ms gives 125 s,
        // shown as "02:05". Minutes do not wrap past 99, so 6000000 ms shows "100:00".
        int seconds = ms / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
