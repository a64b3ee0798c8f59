/*
 * Declares callbacks for a web page being attached, detached and refreshed.
 */
package webview;

/**
 * 描述：Web页面的生命周期回调
 */

public interface WebLifecycleCallback {

    void onAttach();

    void onDetach();

    void onRefresh();
}
