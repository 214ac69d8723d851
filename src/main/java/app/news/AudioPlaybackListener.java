/*
 * Resets the article's audio controls when playback finishes. It rewinds the player to 0, zeroes
 * the time and seek bar, shows the play button, and stops the progress timer task. Playback errors
 * are ignored.
 */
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
        NewsShowActivity.getAudioPlayer(this.outer.activity).seekTo(0);
        NewsShowActivity.getSoundBar(this.outer.activity).setCurrentTime(0);
        NewsShowActivity.getSoundBar(this.outer.activity).setSeekBarProgress(0);
        NewsShowActivity.getSoundBar(this.outer.activity).showPlayButton();
        // Clearing the task as well as cancelling it lets NewsShowHandler's play path make a fresh
        // task, since a cancelled TimerTask cannot be scheduled again.
        if (NewsShowActivity.getProgressTask(this.outer.activity) != null) {
            NewsShowActivity.getProgressTask(this.outer.activity).cancel();
            NewsShowActivity.setProgressTask(this.outer.activity, null);
        }
    }
    
    @Override
    public void onPlaybackError() {
    }
}
