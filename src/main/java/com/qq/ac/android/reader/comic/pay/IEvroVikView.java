/*
 * View contract: show or hide loading, or show the pay layer, pay success or an error.
 */
package com.qq.ac.android.reader.comic.pay;

/**
 * 各种阅读、购买、解锁逻辑的显示入口
 */
public interface IEvroVikView {
    void showLoading();
    void hideLoading();

    void showPayLayer();
    void showPaySuccess();

    void showError();
}
