package app.webbridge;

/**
 * Told each time a player is muted or unmuted.
 */
public interface MuteCallback {
    void onMuteChanged(boolean mute);
}
