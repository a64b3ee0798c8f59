package callbacks;

/**
 * What the user card's privacy sheet reports back to its page: the state asked for on the recent
 * reading row and on the posts row (the inverse of the current one, true = hidden), and a tap on
 * the avatar-box row or the background row.
 */
public interface PrivacySettingListener {

    void onRecentChanged(boolean isPrivate);

    void onHeadBoxClick();

    void onBgClick();

    void onSuperTopicChanged(boolean isPrivate);
}
