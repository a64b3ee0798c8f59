/*
 * Declares a refresh-availability check and a refresh action for implementers.
 */
package app.common.callback;

public interface Refreshable {
    boolean canRefresh();
    void onRefresh();
}
