package app.player;

/**
 * Callbacks a player uses to drive its UI and settings. getPosition is the only method that
 * returns a value.
 */
public interface PlaybackCallback {
    void showLoading();
    
    void setProgress(int position);
    void hideControls();
    void onBuffering();
    
    void refresh();
    void setVolume(int volume);
    void setSpeed(int speed);
    
    void release();
    void setRepeatMode(int mode);
    void setIndex(int index);
    void setBrightness(int brightness);
    
    long getPosition();
    void setMuted(boolean muted);
}
