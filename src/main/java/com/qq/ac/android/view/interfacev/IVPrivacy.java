/*
 * Privacy switch callbacks: loading, checked and enabled state, and saving.
 */
package com.qq.ac.android.view.interfacev;

public interface IVPrivacy {

    void showPrivacyLoading();

    void setPrivacyChecked(boolean checked);

    void onPrivacySave();

    void setPrivacyEnabled(boolean enabled);

}
