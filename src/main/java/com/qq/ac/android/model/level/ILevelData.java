/*
 * Contract for level prize and user level data, where remote calls return RxJava Observables while
 * the local copy of the prize list is read and written synchronously.
 */
package com.qq.ac.android.model.level;

import com.qq.ac.android.bean.LevelBean;
import com.qq.ac.android.bean.UserLevelInfo;

import java.util.List;

import rx.Observable;

public interface ILevelData {
    /**
     * 获取可领取的奖品列表信息 远端
     */
    Observable<List<LevelBean>> getAwardInfoRemote();

    /**
     * 从本地获取奖品信息
     */
    List<LevelBean> getAwardInfoLocal();

    /**
     * 领取奖品
     */
    Observable<Boolean> takeAwardAction(String prizeId);

    /**
     * 保存奖品数据到本地
     * @param list 奖品列表
     */
    void saveAwardInfoLocal(List<LevelBean> list);

    /**
     * 获取用户等级信息 远端
     */
    Observable<UserLevelInfo> getUserLevelInfo();


}
