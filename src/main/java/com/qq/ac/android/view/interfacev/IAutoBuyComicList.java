package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.AutoBuyComicListResponse;

/**
 * 自动购买页面接口
 *
 */
public interface IAutoBuyComicList extends IView {

    /**
     * 加载数据
     */
    void showAutoBuyComicList(AutoBuyComicListResponse data);

    /**
     * 加载为空，没有购买项
     */
    void onAutoBuyListEmpty();

}
