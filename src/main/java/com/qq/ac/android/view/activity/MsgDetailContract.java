/*
 * Groups three interfaces that extend MsgBaseContract's item view, presenter and message view
 * without adding any methods of their own.
 */
package com.qq.ac.android.view.activity;

import com.qq.ac.android.view.uistandard.message.MsgBaseContract;

public interface MsgDetailContract {

    interface MsgItemView<T> extends MsgBaseContract.MsgBaseItemView<T> {
    }

    interface MyMsgPresenter<T> extends MsgBaseContract.MsgBasePresenter<T> {
    }
    interface MessageView extends MsgBaseContract.MessageView {
    }

}
