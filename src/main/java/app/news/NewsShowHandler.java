/*
 * Runs on the handler's thread and drives NewsShowActivity's article audio and reply bar by
 * message code. All state lives in the activity and is reached through its static accessors. Code
 * 10 builds the player from a downloaded file and must come first, because the guard drops most
 * other codes while no player exists. Codes 12, 13 and 14 move the displayed time or the playback
 * position. Code 15 resumes playback that 16 or 17 paused, 18 toggles play and pause along with
 * the one-second progress task, and 25 polls the scroll position.
 */
package app.news;

import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.view.View;

import com.quavivik.krnews.NewsShowActivity;
import com.quavivik.krnews.R;

import java.io.File;

public class NewsShowHandler extends Handler
{
    /**
     * Every piece of player, view and timer state read here belongs to this activity.
     */
    final NewsShowActivity activity;
    /** One call listener for the screen's life; the activity stops it at destroy. */
    public final CallStateListener callStateListener;
    
    public NewsShowHandler(final NewsShowActivity activity) {
        super();
        this.activity = activity;
        this.callStateListener = new CallStateListener(this);
    }
    
    @Override
    public void handleMessage(final Message message) {
        // Once the article has changed the player is gone; only a new download (10), the timer
        // (13) and the scroll poll (25) have work then.
        if (NewsShowActivity.getAudioPlayer(activity) == null && message.what != 10 && message.what != 13 && message.what != 25) {
            return;
        }
        switch (message.what) {
            case 10: {
                // The "audio" entry holds the local path of the downloaded file.
                final String audioPath = message.getData().getString("audio");
                NewsShowActivity.setAudioPlayer(activity, new AudioPlayer(activity, audioPath, new AudioPlaybackListener(this)));
                NewsShowActivity.getSoundBar(activity).setTotalTime(NewsShowActivity.getAudioPlayer(activity).getDuration());
                // The file counts as playable only when both its size and duration are positive.
                // Otherwise the file is deleted and the hint shows the failure text, while the new
                // player stays set.
                if (NewsShowActivity.getAudioPlayer(activity).getFileSize() > 0L && NewsShowActivity.getAudioPlayer(activity).getDuration() > 0) {
                    NewsShowActivity.getPlaySoundLayout(activity).setVisibility(View.VISIBLE);
                    // Call-state listening starts only once a playable file is loaded.
                    NewsShowActivity.getTelephonyManager(activity).listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                    NewsShowActivity.getAudioPlayer(activity).seekTo(0);
                    NewsShowActivity.getSoundBar(activity).setCurrentTime(0);
                    NewsShowActivity.getSoundBar(activity).setSeekBarProgress(0);
                    NewsShowActivity.getSoundBar(activity).showPlayButton();
                    break;
                }
                new File(audioPath).delete();
                NewsShowActivity.getPlaySoundHint(activity).setText(R.string.audioIsFailed);
                break;
            }
            case 12: {
                // progress is a percentage: 50 with a duration of 180000 ms shows 90000.
                // Multiplying before dividing keeps integer precision.
                NewsShowActivity.getSoundBar(activity).setCurrentTime(message.getData().getInt("progress") * NewsShowActivity.getAudioPlayer(activity).getDuration() / 100);
                break;
            }
            case 13: {
                // This check is needed because the guard lets code 13 through even when no player
                // exists.
                if (NewsShowActivity.getAudioPlayer(activity) != null) {
                    NewsShowActivity.getSoundBar(activity).setCurrentTime(NewsShowActivity.getAudioPlayer(activity).getCurrentPosition());
                    // The zero check avoids division by zero: position 45000 of 180000 gives
                    // progress 25.
                    if (NewsShowActivity.getAudioPlayer(activity).getDuration() != 0) {
                        NewsShowActivity.getSoundBar(activity).setSeekBarProgress(NewsShowActivity.getAudioPlayer(activity).getCurrentPosition() * 100 / NewsShowActivity.getAudioPlayer(activity).getDuration());
                    }
                }
                break;
            }
            case 14: {
                final int progress = message.getData().getInt("progress");
                NewsShowActivity.getAudioPlayer(activity).seekTo(NewsShowActivity.getAudioPlayer(activity).getDuration() * progress / 100);
                NewsShowActivity.getSoundBar(activity).setCurrentTime(NewsShowActivity.getAudioPlayer(activity).getCurrentPosition());
                break;
            }
            case 15: {
                // The audioPlaying flag is set only when 16 or 17 pauses a playing player, so 15
                // resumes only playback they stopped, and it clears the flag.
                if (NewsShowActivity.isAudioPlaying(activity)) {
                    NewsShowActivity.setAudioPlaying(activity, false);
                    NewsShowActivity.getAudioPlayer(activity).play();
                }
                break;
            }
            case 16: {
                if (NewsShowActivity.getAudioPlayer(activity).isPlaying()) {
                    NewsShowActivity.setAudioPlaying(activity, true);
                    NewsShowActivity.getAudioPlayer(activity).pause();
                }
                break;
            }
            case 17: {
                // Same handling as 16: pause, and remember that it was playing so that 15 can
                // resume it.
                if (NewsShowActivity.getAudioPlayer(activity).isPlaying()) {
                    NewsShowActivity.setAudioPlaying(activity, true);
                    NewsShowActivity.getAudioPlayer(activity).pause();
                }
                break;
            }
            case 18: {
                // A "pause" tag starts playback plus a progress task; any other tag pauses and
                // stops the task. The tag must be present.
                if (message.getData().getString("tag").equals("pause")) {
                    if (NewsShowActivity.getAudioPlayer(activity) != null) {
                        NewsShowActivity.getAudioPlayer(activity).play();
                    }
                    // A new task is made each time because a cancelled TimerTask cannot be
                    // scheduled again. It then runs at once and every 1000 ms after.
                    NewsShowActivity.setProgressTask(activity, new ProgressTask(NewsShowActivity.getHandler(activity)));
                    NewsShowActivity.getTimer(activity).scheduleAtFixedRate(NewsShowActivity.getProgressTask(activity), 0L, 1000L);
                    break;
                }
                NewsShowActivity.getAudioPlayer(activity).pause();
                if (NewsShowActivity.getProgressTask(activity) != null) {
                    NewsShowActivity.getProgressTask(activity).cancel();
                }
                NewsShowActivity.setProgressTask(activity, null);
                break;
            }
            case 25: {
                // Keeps the previous position so the end of this pass can tell whether scrolling
                // is still moving.
                NewsShowActivity.setLastScrollY(activity, NewsShowActivity.getScrollY(activity));
                NewsShowActivity.getScrollView(activity).computeScroll();
                NewsShowActivity.setScrollY(activity, NewsShowActivity.getScrollView(activity).getScrollY());
                // The reply bar appears when the viewport's bottom passes the web view's bottom
                // while the agree view is shown. For example, scroll 900 plus height 800 is 1700,
                // which is above 1600. It hides again once the bottom is back at or above that
                // edge.
                if (NewsShowActivity.getScrollY(activity) + NewsShowActivity.getScrollView(activity).getHeight() > NewsShowActivity.getContentWebView(activity).getHeight() && !NewsShowActivity.getReplyLayout(activity).isShown() && NewsShowActivity.getAgreeView(activity).isShown()) {
                    NewsShowActivity.getReplyLayout(activity).setVisibility(View.VISIBLE);
                }
                else if (NewsShowActivity.getScrollY(activity) + NewsShowActivity.getScrollView(activity).getHeight() <= NewsShowActivity.getContentWebView(activity).getHeight() && NewsShowActivity.getReplyLayout(activity).isShown()) {
                    NewsShowActivity.getReplyLayout(activity).setVisibility(View.GONE);
                }
                // keep polling until scrolling has settled
                if (NewsShowActivity.getLastScrollY(activity) != NewsShowActivity.getScrollY(activity)) {
                    NewsShowActivity.getHandler(activity).sendMessageDelayed(NewsShowActivity.getHandler(activity).obtainMessage(25), 200L);
                }
                break;
            }
            default:
                break;
        }
    }
}
