/*
 * Pairs the guess-like presenter with its view: the view asks the presenter to load and reads
 * title and data, and the presenter answers with onDataLoaded or onDataError.
 */
package com.qq.ac.android.main;

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import java.util.List;

public interface IGuessLikeContract {

    interface IGuessLikePresenter {
        /**
         * 获取列表标题
         */
        String getTitle2();

        List<DynamicViewData> getDataList();

        /**
         * 刷新页面数据
         */
        void loadGuessLikePage();
    }

    interface IGuessLikeView {

        /**
         * 数据加载成功
         */
        void onDataLoaded();

        /**
         * 数据加载失败
         */
        void onDataError();
    }
}
