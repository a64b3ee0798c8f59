package com.qq.ac.android.view.interfacev;

/**
 * Adds ready and loading callbacks to IView; the bookshelf, gift, comment and download-select
 * views extend this.
 */
public interface IBaseView extends IView {
    void onBaseViewReady();

    void onShowLoading();

}
