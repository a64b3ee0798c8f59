/*
 * Declares two no-argument methods, one for start and one for stop.
 */
package ui.view;

public interface StartStopView {
    void onStart();

    void onStop();
}
