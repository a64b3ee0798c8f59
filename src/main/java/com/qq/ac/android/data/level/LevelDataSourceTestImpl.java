/*
 * Stub level source whose reads all return null, whose claim returns false and whose save does
 * nothing. LevelRepository therefore reports no state-1 prize and emits five fresh prize entries.
 */
package com.qq.ac.android.data.level;

import com.qq.ac.android.bean.LevelBean;
import com.qq.ac.android.bean.UserLevelInfo;

import java.util.List;

public class LevelDataSourceTestImpl implements LevelDataSource {

    @Override
    public boolean receivePrize(String id) {
        return false;
    }

    @Override
    public List<LevelBean> getReceivedPrizeRemote() {
        return null;
    }

    @Override
    public List<LevelBean> getReceivedPrizeLocal() {
        return null;
    }

    @Override
    public void saveReceivedPrizeLocal(List<LevelBean> receivedPrize) {

    }

    @Override
    public UserLevelInfo getUserLevelInfo() {
        return null;
    }
}
