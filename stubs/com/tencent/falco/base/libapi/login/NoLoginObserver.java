package com.tencent.falco.base.libapi.login;

/** Stand-in for the live SDK's no-login listener (outside SDK, not served): told why the live login is missing. */
public interface NoLoginObserver {
    enum NoLoginReason {
        GUEST, TICKET_EXPIRED
    }

    void onNoLogin(NoLoginReason reason);
}
