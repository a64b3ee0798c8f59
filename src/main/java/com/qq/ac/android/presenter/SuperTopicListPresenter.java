/*
 * Holds the super topic list view, exposed through getView to the callback classes that read it.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.view.interfacev.ISuperTopicList;

/**
 * 超级话题列表
 **/
public final class SuperTopicListPresenter extends BasePresenter {

    public ISuperTopicList view;

    public final ISuperTopicList getView() {
        return this.view;
    }
}
