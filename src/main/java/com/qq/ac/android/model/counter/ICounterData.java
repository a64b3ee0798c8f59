/*
 * Contract for counter storage, implemented both in memory and over the database.
 */
package com.qq.ac.android.model.counter;

import com.qq.ac.android.bean.CounterBean;

import java.util.HashMap;
import java.util.List;

public interface ICounterData {
    HashMap<String, CounterBean> getCounterInfoMap(String primaryId, List<String> secondIds, CounterBean.Type type);
    CounterBean getCounterInfo(String primaryId, String secondId, CounterBean.Type type);
    /**
     * Creates the counter if it is absent; otherwise overwrites its counts.
     */
    void updateOrInsert(String primaryId, String secondId, int goodCount, int commentCount, boolean isPraise, CounterBean.Type type);

}
