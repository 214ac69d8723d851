package app.news;

import com.quavivik.krnews.NewsShowActivity;

class AudioPlaybackListener implements AudioPlayer.Listener
{
    final NewsShowHandler outer;
    
    AudioPlaybackListener(final NewsShowHandler outer) {
        this.outer = outer;
    }
    
    @Override
    public void onPlaybackComplete() {
        NewsShowActivity.getPlayer(this.outer.activity).seekTo(0);
        NewsShowActivity.getPlayerView(this.outer.activity).setCurrentTime(0);
        NewsShowActivity.getPlayerView(this.outer.activity).setSeekBarProgress(0);
        NewsShowActivity.getPlayerView(this.outer.activity).showPlayButton();
        if (NewsShowActivity.getTimerTask(this.outer.activity) != null) {
            NewsShowActivity.getTimerTask(this.outer.activity).cancel();
            NewsShowActivity.setTimerTask(this.outer.activity, null);
        }
    }
    
    @Override
    public void onPlaybackError() {
    }
}
