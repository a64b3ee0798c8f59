package com.qq.ac.android.view.activity;

import com.qq.ac.android.view.uistandard.message.MessageView;

/**
 * <p>消息View</p>
 * <br>
 */
public interface MessageRefreshView extends MessageView {

    /**
     * 设置加载状态
     * @param isLoading isLoading
     */
    void setLoading2(boolean isLoading);

}
