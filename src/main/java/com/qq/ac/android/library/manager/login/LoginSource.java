/*
 * Login contract: startLogin begins login from an activity, and loginWithToken is a coroutine call
 * yielding a LoginResponse.
 */
package com.qq.ac.android.library.manager.login;

public final class LoginSource {
    static {
        new LoginSource();
    }

    /**
     * The constructor is private, so the class's own static block is the only place an instance is
     * made.
     */
    private LoginSource() {
    }
}
