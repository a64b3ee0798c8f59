/*
 * Declares the level-prize operations: claiming a prize by id, reading claimed prizes remotely or
 * from a local cache, saving that cache, and reading the user's level info.
 */
package com.qq.ac.android.data.level;

import com.qq.ac.android.bean.LevelBean;
import com.qq.ac.android.bean.UserLevelInfo;

import java.util.List;

public interface LevelDataSource {
    /**
     * 领奖操作
     */
    boolean receivePrize(String id);

    /**
     * 网络获取已经领取的奖励列表
     */
    List<LevelBean> getReceivedPrizeRemote();

    /**
     * 本地获取已经领取的奖励列表
     */
    List<LevelBean> getReceivedPrizeLocal();

    /**
     * 保存当前领取列表
     */
    void saveReceivedPrizeLocal(List<LevelBean> receivedPrize);


    UserLevelInfo getUserLevelInfo();
}
