package app.userview;

/**
 * The user card page as UserCardPresenter's actionView: the host's privacy choices for the topics
 * it posts and for its reading history (true = private).
 */
public interface PrivacySettingListener {

    void onTopicStateChanged(boolean isPrivate);

    void onReadHistoryChanged(boolean isPrivate);
}
