/*
 * Declares a single no-argument method, so a lambda can implement it.
 */
package ui.view;

public interface DanmuSendListener {
    void onDanmuSend();
}
