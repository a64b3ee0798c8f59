/*
 * Receives the presenter's load results, and onDataLoaded can fire twice per page load.
 */
package app.dynamic2;

public interface DynamicView {
    void onDataLoaded();

    void onLoadFailed();
}
