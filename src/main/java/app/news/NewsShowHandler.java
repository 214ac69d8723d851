package app.news;

import android.os.Handler;
import android.os.Message;

import com.quavivik.krnews.NewsShowActivity;
import com.quavivik.krnews.R;

import java.io.File;

public class NewsShowHandler extends Handler
{
    final NewsShowActivity activity;
    
    public NewsShowHandler(final NewsShowActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 10: {
                final String string2 = message.getData().getString("audio");
                NewsShowActivity.setPlayer(activity, new AudioPlayer(activity, string2, new AudioPlaybackListener(this)));
                NewsShowActivity.getPlayerView(activity).setTotalTime(NewsShowActivity.getPlayer(activity).getDuration());
                if (NewsShowActivity.getPlayer(activity).getFileSize() > 0L && NewsShowActivity.getPlayer(activity).getDuration() > 0) {
                    NewsShowActivity.getPlayerLayout(activity).setVisibility(0);
                    NewsShowActivity.getTelephonyManager(activity).listen(new CallStateListener(NewsShowActivity.getHandler(activity)), 32);
                    NewsShowActivity.getPlayer(activity).seekTo(0);
                    NewsShowActivity.getPlayerView(activity).setCurrentTime(0);
                    NewsShowActivity.getPlayerView(activity).setSeekBarProgress(0);
                    NewsShowActivity.getPlayerView(activity).showPlayButton();
                    break;
                }
                new File(string2).delete();
                NewsShowActivity.getAudioStatusText(activity).setText(R.string.audioIsFailed);
                break;
            }
            case 12: {
                NewsShowActivity.getPlayerView(activity).setCurrentTime(message.getData().getInt("progress") * NewsShowActivity.getPlayer(activity).getDuration() / 100);
                break;
            }
            case 13: {
                if (NewsShowActivity.getPlayer(activity) != null) {
                    NewsShowActivity.getPlayerView(activity).setCurrentTime(NewsShowActivity.getPlayer(activity).getCurrentPosition());
                    if (NewsShowActivity.getPlayer(activity).getDuration() != 0) {
                        NewsShowActivity.getPlayerView(activity).setSeekBarProgress(NewsShowActivity.getPlayer(activity).getCurrentPosition() * 100 / NewsShowActivity.getPlayer(activity).getDuration());
                    }
                }
                break;
            }
            case 14: {
                final int int1 = message.getData().getInt("progress");
                NewsShowActivity.getPlayer(activity).seekTo(NewsShowActivity.getPlayer(activity).getDuration() * int1 / 100);
                NewsShowActivity.getPlayerView(activity).setCurrentTime(NewsShowActivity.getPlayer(activity).getCurrentPosition());
                break;
            }
            case 15: {
                if (NewsShowActivity.isPausedByCall(activity)) {
                    NewsShowActivity.setPausedByCall(activity, false);
                    NewsShowActivity.getPlayer(activity).play();
                }
                break;
            }
            case 16: {
                if (NewsShowActivity.getPlayer(activity).isPlaying()) {
                    NewsShowActivity.setPausedByCall(activity, true);
                    NewsShowActivity.getPlayer(activity).pause();
                }
                break;
            }
            case 17: {
                if (NewsShowActivity.getPlayer(activity).isPlaying()) {
                    NewsShowActivity.setPausedByCall(activity, true);
                    NewsShowActivity.getPlayer(activity).pause();
                }
                break;
            }
            case 18: {
                if (message.getData().getString("tag").equals("pause")) {
                    if (NewsShowActivity.getPlayer(activity) != null) {
                        NewsShowActivity.getPlayer(activity).play();
                    }
                    NewsShowActivity.setTimerTask(activity, new ProgressTimerTask(NewsShowActivity.getHandler(activity)));
                    NewsShowActivity.getTimer(activity).scheduleAtFixedRate(NewsShowActivity.getTimerTask(activity), 0L, 1000L);
                    break;
                }
                NewsShowActivity.getPlayer(activity).pause();
                if (NewsShowActivity.getTimerTask(activity) != null) {
                    NewsShowActivity.getTimerTask(activity).cancel();
                }
                NewsShowActivity.setTimerTask(activity, null);
                break;
            }
            case 25: {
                NewsShowActivity.setLastScrollY(activity, NewsShowActivity.getCurrentScrollY(activity));
                NewsShowActivity.getScrollView(activity).computeScroll();
                NewsShowActivity.setCurrentScrollY(activity, NewsShowActivity.getScrollView(activity).getScrollY());
                if (NewsShowActivity.getCurrentScrollY(activity) + NewsShowActivity.getScrollView(activity).getHeight() > NewsShowActivity.getContentView(activity).getHeight() && !NewsShowActivity.getFooterView(activity).isShown() && NewsShowActivity.getBodyView(activity).isShown()) {
                    NewsShowActivity.getFooterView(activity).setVisibility(0);
                }
                else if (NewsShowActivity.getCurrentScrollY(activity) + NewsShowActivity.getScrollView(activity).getHeight() <= NewsShowActivity.getContentView(activity).getHeight() && NewsShowActivity.getFooterView(activity).isShown()) {
                    NewsShowActivity.getFooterView(activity).setVisibility(8);
                }
                // keep polling until scrolling has settled
                if (NewsShowActivity.getLastScrollY(activity) != NewsShowActivity.getCurrentScrollY(activity)) {
                    NewsShowActivity.getHandler(activity).sendMessageDelayed(NewsShowActivity.getHandler(activity).obtainMessage(25), 200L);
                }
                break;
            }
            default:
                break;
        }
    }
}
