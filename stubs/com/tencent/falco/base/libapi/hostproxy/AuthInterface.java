package com.tencent.falco.base.libapi.hostproxy;

/**
 * Stand-in for the live SDK's host real-name check interface (outside SDK, not served): the host
 * tells whether the user passed the check, is adult, and where the check's page is; the host gives
 * none.
 */
public interface AuthInterface {
    void needPrepareAuthState(OnGetAuthListener listener);

    interface OnGetAuthListener {
        void onGetAuthResult(boolean isAuthOK);

        void onAdultResult(boolean isAdult);

        void onGetAudienceAuthUrl(String url);
    }
}
