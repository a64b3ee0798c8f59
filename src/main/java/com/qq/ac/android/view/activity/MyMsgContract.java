/*
 * Groups three interfaces extending MsgBaseContract's item view, presenter and message view; only
 * MessageView adds a method, setLoadingState, which takes a loading flag.
 */
package com.qq.ac.android.view.activity;

import com.qq.ac.android.view.uistandard.message.MsgBaseContract;

public interface MyMsgContract {
    interface MsgItemView<T> extends MsgBaseContract.MsgBaseItemView<T> {
    }

    interface MyMsgPresenter<T> extends MsgBaseContract.MsgBasePresenter<T> {

    }

    interface MessageView extends MsgBaseContract.MessageView {

        void setLoadingState(boolean isLoading);
    }

}
