/*
 * Notice callbacks: a loading state that takes the login status, and an unread flag.
 */
package com.qq.ac.android.view.interfacev;

public interface INotice extends IView {

    void showNoticeLoading(boolean isLoggedIn);

    void showUnreadNotice(boolean unread);

}
