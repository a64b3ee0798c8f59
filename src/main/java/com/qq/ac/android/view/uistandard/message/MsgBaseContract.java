/*
 * Groups the contracts for a message list built in presenter/view style. The presenter reports the
 * item count and a type per position and binds a MessageCommonView. Item views bind one data
 * object at a position, the page view switches between empty, loading, refreshing and error
 * states, and the click listener carries the item it was created for.
 */
package com.qq.ac.android.view.uistandard.message;

import android.view.View;

public interface MsgBaseContract {

    /**
     * Captures one data item at construction, so a subclass's onClick can act on it through
     * getData without looking it up again.
     */
    public static abstract class MsgOnClickListener<T> implements View.OnClickListener {
        public T data;

        public MsgOnClickListener(T data) {
            this.data = data;
        }

        public final T getData() {
            return this.data;
        }
    }

    public interface MsgBaseItemView<T> {
        /**
         * The position is a boxed Integer, so implementations must allow for null.
         */
        void bindItem(T data, Integer position);
    }

    public interface MsgBasePresenter<T> {
        void bindView(MessageCommonView view, int position);

        int getCount();

        int getType(int position);

        void onItemClick(T data);
    }

    public interface MessageView {
        void setEmptyVisible(boolean visible);

        void setLoading(boolean loading);

        void setRefreshing(boolean refreshing);

        void setTitle(String title);

        void showError();

        void showMessage(String message);
    }
}
