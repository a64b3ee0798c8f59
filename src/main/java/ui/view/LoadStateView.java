/*
 * Extends BaseView with two no-argument methods for load start and load end.
 */
package ui.view;

public interface LoadStateView extends BaseView {
    void onLoadStart();

    void onLoadEnd();
}
