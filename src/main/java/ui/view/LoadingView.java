/*
 * Extends BaseView with two no-argument methods; several interfaces here extend it.
 */
package ui.view;

public interface LoadingView extends BaseView {
    void onShowLoading();

    void hideLoading();
}
