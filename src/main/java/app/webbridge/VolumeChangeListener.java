/*
 * Receives a volume-change notification through onVolumeChange, which carries no volume value.
 */
package app.webbridge;

public interface VolumeChangeListener {
    public void onVolumeChange();
}
