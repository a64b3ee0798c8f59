/*
 * Host actions for the player's auth flow: finish auth, open a URL in a web view, refresh the
 * video ticket, show a toast.
 */
package com.qq.ac.lib.player.controller.callback;

import android.content.Context;

public interface IAuthAction {
    void onAuthFinish();

    boolean openWebView(Context context, String url);

    void refreshVideoTicket();

    void toast(String message);
}
