package app.view.presenter;

/**
 * Told whether the feedback (system) notice and the gift (comment) notice are pending.
 */
public interface MessageStateCallback {

  void onSystemNoticeChanged(boolean state);

  void onCommentNoticeChanged(boolean state);
}
