/*
 * Contract for counter stores, implemented both by a database-backed store and by an in-memory
 * map. Counters are addressed by a primary id, a second id and a CounterBean.Type. A batch lookup
 * returns found counters keyed by second id, and updateOrInsert writes good and comment counts
 * plus a praise flag.
 */
package com.qq.ac.android.data.counter;

import com.qq.ac.android.bean.CounterBean;

import java.util.HashMap;
import java.util.List;

public interface ICounterData {

    HashMap<String, CounterBean> getCounterInfoMap(String primaryId, List<String> secondIds,
                                                   CounterBean.Type type);

    CounterBean getCounterInfo(String primaryId, String secondId, CounterBean.Type type);

    void updateOrInsert(String primaryId,String secondId, int goodCount,int commentCount,
                        boolean isPraise, CounterBean.Type type);
}
