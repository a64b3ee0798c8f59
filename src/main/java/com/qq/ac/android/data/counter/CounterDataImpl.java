/*
 * Holds counters in memory, in a static HashMap shared by every instance and created by the first
 * constructor call. Each entry is keyed by type, primary id and second id joined with underscores.
 * Single lookups, batch lookups and writes all build keys with getKey, so they see the same
 * entries. Nothing here reads from or writes to the database.
 */
package com.qq.ac.android.data.counter;

import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.library.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class CounterDataImpl implements ICounterData {
    /**
     * Public and static, so every instance and any other code read and write this one map for as
     * long as the class stays loaded.
     */
    public static HashMap<String,CounterBean> CounterInfoHashMap;
    public CounterDataImpl(){
        if (CounterInfoHashMap == null) {
            // Later constructions keep the existing map, so entries outlive the instance that
            // added them. The initial capacity is 200.
            CounterInfoHashMap = new HashMap<>(200);
        }
    }
    @Override
    public HashMap<String, CounterBean> getCounterInfoMap(String primaryId, List<String> secondIds, CounterBean.Type type) {
        HashMap<String,CounterBean> searchMap = new HashMap<>();
        // Only second ids already cached are copied, keyed by the plain second id rather than the
        // full key: for ids "7" and "9" with only 7 cached, the result holds just "7".
        for(String cid :secondIds){
            if(CounterInfoHashMap.containsKey(getKey(primaryId,cid,type)))
                searchMap.put(cid, CounterInfoHashMap.get(getKey(primaryId, cid, type)));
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
        // An existing entry is updated in place. The put that follows stores the same object again
        // under the same key.
        if(CounterInfoHashMap.containsKey(searchKey)){
            CounterBean counterInfo = CounterInfoHashMap.get(searchKey);
            counterInfo.setGoodCount(goodCount);
            counterInfo.setCommentCount(commentCount);
            // The praise flag can only be turned on here: passing false leaves an earlier true
            // unchanged.
            if(isPraise){
                counterInfo.setIsPraise(true);
            }
            updateTime(counterInfo);
            CounterInfoHashMap.put(searchKey, counterInfo);
        }else{
            CounterBean counterInfo = new CounterBean();
            // A new entry records the primary id as a long converted through StringUtil.toLong.
            counterInfo.setPrimaryId(StringUtil.toLong(primaryId));
            counterInfo.setGoodCount(goodCount);
            counterInfo.setCommentCount(commentCount);
            if(isPraise){
                counterInfo.setIsPraise(true);
            }
            updateTime(counterInfo);
            CounterInfoHashMap.put(searchKey, counterInfo);
        }
    }

    public String getKey(String primaryId,String secondId,CounterBean.Type type){
        // A type whose string form is TOPIC, with primary id "12" and second id "34", gives the
        // key TOPIC_12_34.
        return type+"_"+primaryId+"_"+secondId;
    }

    void updateTime(CounterBean counterBean){
        // The stamp is wall-clock time in milliseconds, taken at each insert or update.
        counterBean.setTimeStamp(System.currentTimeMillis());
    }
}
