package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.LevelBean;

import java.util.List;

/**
 * The level page as LevelPresenter reports to it.
 */
public interface ILevel {
    void onShowUserLevelInfo(int level, int userCount, int totalCount, int progress, String nickName);

    void onShowPayPrizeResult(boolean isSuccess, int dianCount);

    void onShowPackage(List<LevelBean> list);
}
