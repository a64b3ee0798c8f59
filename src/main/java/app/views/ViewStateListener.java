/*
 * Signals refresh completion and toggles a loading state on the view.
 */
package app.views;

public interface ViewStateListener {
    void onRefreshComplete();

    void setLoading(boolean loading);
}
