package com.tencent.livetobsdk.module.apprecommend.jsbbrowser;

/**
 * Stand-in for the app-store download SDK's store page (no registry serves the SDK): the view that
 * opens a page and goes back in its history, telling whether it could.
 */
public interface Browser {

    void openBrowser(String url);

    boolean goBack();
}
