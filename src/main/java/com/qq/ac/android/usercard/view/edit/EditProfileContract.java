package com.qq.ac.android.usercard.view.edit;

/**
 * What the profile editing pages (EditProfileActivity, UserHeaderActivity) ask of their presenter,
 * EditProfilePresenter.
 */
public interface EditProfileContract {

    boolean isNicknameChanged();

    boolean isHeaderChanged();

    boolean isNicknameEditable();

    boolean isBriefEditable();

    boolean isProfileChanged(String newNickname, String newBrief);

    void onHeaderPicSelected(String headerPath);

    void submitProfile(String newNickname, String newBrief);

    void onDestroy();

    String getHeaderUrl();

    String getNickname();

    String getBrief();

    String getSignature();
}
