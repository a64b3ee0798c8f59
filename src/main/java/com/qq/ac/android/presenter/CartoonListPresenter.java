/*
 * Holds the cartoon list view; the static getView reads that field for a given presenter instance.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.view.interfacev.ICartoonList;

/**
 * 动画列表CartoonListPresenter
 */
public class CartoonListPresenter extends BasePresenter {
    public ICartoonList view;

    public static ICartoonList getView(CartoonListPresenter cartoonListPresenter) {
        return cartoonListPresenter.view;
    }
}
