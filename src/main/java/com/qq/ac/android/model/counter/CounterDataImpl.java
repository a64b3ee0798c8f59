/*
 * Keeps counters in a process-wide in-memory map instead of a database. Entries are keyed by type,
 * primary id and second id joined with underscores. The static map is created by the first
 * constructor call and then shared by every instance, so an update made through one instance is
 * visible to all.
 */
package com.qq.ac.android.model.counter;

import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.library.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class CounterDataImpl implements ICounterData {
    /**
     * This map is shared by all instances. The initial capacity of 200 only sizes the table and is
     * not a limit.
     */
    public static HashMap<String, CounterBean> CounterInfoHashMap;
    public CounterDataImpl() {
        if (CounterInfoHashMap == null) {
            CounterInfoHashMap = new HashMap<String, CounterBean>(200);
        }
    }

    @Override
    public HashMap<String, CounterBean> getCounterInfoMap(String primaryId, List<String> secondIds, CounterBean.Type type) {
        HashMap<String, CounterBean> searchMap = new HashMap<>();
        // Second ids with no stored counter are left out of the result, which is keyed by the
        // second id alone.
        for (String cid : secondIds) {
            if (CounterInfoHashMap.containsKey(getKey(primaryId, cid, type))) {
                searchMap.put(cid, CounterInfoHashMap.get(getKey(primaryId, cid, type)));
            }
        }
        return searchMap;
    }

    @Override
    public CounterBean getCounterInfo(String primaryId, String secondId, CounterBean.Type type) {
        String key = getKey(primaryId, secondId, type);
        CounterBean bean = CounterInfoHashMap.get(key);
        return bean;
    }


    @Override
    public void updateOrInsert(String primaryId, String secondId, int goodCount, int commentCount, boolean isPraise, CounterBean.Type type) {
        String searchKey = getKey(primaryId, "" + secondId, type);
        if (CounterInfoHashMap.containsKey(searchKey)) {
            CounterBean counterInfo = CounterInfoHashMap.get(searchKey);
            counterInfo.setGoodCount(goodCount);
            counterInfo.setCommentCount(commentCount);
            // isPraise can only set the praised flag; passing false leaves an earlier true in
            // place.
            if(isPraise) {
                counterInfo.setIsPraise(true);
            }
            updateTime(counterInfo);
            CounterInfoHashMap.put(searchKey, counterInfo);
        } else {
            CounterBean counterInfo = new CounterBean();
            counterInfo.setPrimaryId(StringUtil.toLong(primaryId));
            counterInfo.setGoodCount(goodCount);
            counterInfo.setCommentCount(commentCount);
            if(isPraise) {
                counterInfo.setIsPraise(true);
            }
            updateTime(counterInfo);
            CounterInfoHashMap.put(searchKey, counterInfo);
        }
    }

    /**
     * For example, type TOPIC with primary id "12" and second id "34" gives the type's string form
     * followed by "_12_34".
     */
    public String getKey(String primaryId, String secondId, CounterBean.Type type) {
        return type + "_" + primaryId + "_" + secondId;
    }

    void updateTime(CounterBean counterbean){
        counterbean.setTimeStamp(System.currentTimeMillis());
    }
}
