/*
 * A single callback with no arguments, signalling that a danmu send has happened.
 */
package app.view.presenter;

public interface DanmuSendView {
  void onDanmuSend();
}
