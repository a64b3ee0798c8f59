/*
 * Contract for level prizes and growth info: claiming a prize, loading the prize list remotely or
 * from a local per-user copy, and reading experience figures.
 */
package com.qq.ac.android.data.level;

import com.qq.ac.android.bean.LevelBean;
import com.qq.ac.android.bean.UserLevelInfo;

import java.util.List;

import rx.Observable;

public interface ILevelData {
    Observable<Boolean> takeAwardAction(String prize_id);

    Observable<List<LevelBean>> getAwardInfoRemote();

    List<LevelBean> getAwardInfoLocal();

    void saveAwardInfoLocal(List<LevelBean> list);

    Observable<UserLevelInfo> getUserLevelInfo();
}
