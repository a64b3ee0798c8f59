/*
 * Callback contract for the start, completion and failure of a web page load.
 */
package app.webview;

public interface WebEventListener {
    void onLoadStart();

    void onLoadFinish();

    void onLoadError();
}
