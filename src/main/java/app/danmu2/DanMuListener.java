/*
 * Listener with two no-argument callbacks, one for start and one for stop.
 */
package app.danmu2;

public interface DanMuListener {

    void onStart();

    void onStop();
}
