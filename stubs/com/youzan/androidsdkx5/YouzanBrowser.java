package com.youzan.androidsdkx5;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;

/**
 * Stand-in for the shop SDK's browser (outside SDK, no registry serves it): the X5 web view
 * stand-in, showing the shop pages. The shop's page bridge is not here, so no page raises the
 * subscribed events; the browser keeps them, and keeps the synced token until syncNot.
 */
public class YouzanBrowser extends WebView {
    private AbsAuthEvent authEvent;
    private AbsChooserEvent chooserEvent;
    private AbsShareEvent shareEvent;
    private YouzanToken token;

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void subscribe(AbsAuthEvent event) {
        authEvent = event;
    }

    public void subscribe(AbsChooserEvent event) {
        chooserEvent = event;
    }

    public void subscribe(AbsShareEvent event) {
        shareEvent = event;
    }

    public void sync(YouzanToken youzanToken) {
        token = youzanToken;
    }

    public void syncNot() {
        token = null;
    }

    /** A chosen file goes back to the page's chooser; no page chooser is open here. */
    public void receiveFile(int requestCode, Intent data) {
    }

    /** Asks the page for its share data; without the shop's page bridge none comes back. */
    public void sharePage() {
    }
}
