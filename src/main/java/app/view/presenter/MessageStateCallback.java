package app.view.presenter;

/**
 * Told when the pending state of the system notice (feedback) or of the comment notice (gifts)
 * changes.
 */
public interface MessageStateCallback {
    void onSystemNoticeChanged(boolean state);

    void onCommentNoticeChanged(boolean state);
}
