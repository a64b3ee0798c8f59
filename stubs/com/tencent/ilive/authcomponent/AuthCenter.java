package com.tencent.ilive.authcomponent;

import com.tencent.ilive.authcomponent_interface.AuthComponentAdapter;

/**
 * Stand-in for the live SDK's auth component centre (outside SDK, not served): the host's adapter for the
 * auth screen (none here: nothing in the tree sets up the auth component), and where the screen reports
 * the check's result, kept for the host, or asks for the main page, which no host here listens for.
 */
public class AuthCenter {
    private static final AuthCenter INSTANCE = new AuthCenter();

    private AuthComponentAdapter adapter;
    public String accountAuth;
    public String ageAuth;

    public static AuthCenter getInstance() {
        return INSTANCE;
    }

    public AuthComponentAdapter getAdapter() {
        return adapter;
    }

    public void onJumpToMainPage() {
    }

    public void onVerifyFinish(String accountAuth, String ageAuth) {
        this.accountAuth = accountAuth;
        this.ageAuth = ageAuth;
    }
}
