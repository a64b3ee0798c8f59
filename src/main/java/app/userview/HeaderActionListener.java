package app.userview;

import com.qq.ac.android.usercard.view.bean.VCenterResponse;

/**
 * The user card page as UserCardPresenter's vcenterView: the user centre's reply or its failure,
 * and the header's actions (close, theme, avatar, avatar box) that UserCardActivity handles.
 */
public interface HeaderActionListener {

    void onVCenterLoaded(VCenterResponse content);

    void onVCenterFailed();

    void onClose();

    void onThemeChange();

    void onAvatarClick();

    void onAvatarBoxClick();
}
