/*
 * Declares host callbacks that an H5 page can trigger, including opening a URL in a WebView.
 */
package app.webbridge;

import android.content.Context;

public interface H5PageCallback {
    void refreshVideoTicket();

    void onDismiss();

    void toast(String message);

    boolean openWebView(Context context, String url);
}
