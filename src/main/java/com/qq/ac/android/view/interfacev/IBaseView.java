package com.qq.ac.android.view.interfacev;

/**
 * Adds ready, loading and error callbacks to IView; the bookshelf, gift, comment and download-select
 * views extend this.
 */
public interface IBaseView extends IView {
    void onBaseViewReady();

    void onShowLoading();

    void onShowError();

}
