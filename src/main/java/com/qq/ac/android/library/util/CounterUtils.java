/*
 * Keeps an in-memory table of counter records holding like and comment counts and a praised flag.
 * Records are keyed by type, primary id and secondary id. Each method creates the shared static
 * map on demand. updateOrInsert changes an existing record or adds a new one and stamps the
 * current time. Each insert also queues gcMap on the shared executor, which drops the
 * oldest-stamped record once the map holds 200 or more.
 */
package com.qq.ac.android.library.util;

import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.manager.ThreadManager;
import com.qq.ac.android.utils.ParseHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CounterUtils {

    private static CounterUtils mInstance;

    /**
     * Public and static; it stays null until one of the methods below first runs.
     */
    public static HashMap<String, CounterBean> CounterInfoHashMap;

    public static CounterUtils getInstance() {
        if (null == mInstance) {
            mInstance = new CounterUtils();
        }
        return mInstance;
    }

    /**
     * The result is keyed by the bare secondary id. Ids without a record are absent rather than
     * mapped to null.
     */
    public HashMap<String, CounterBean> getCounterInfoMap(String primaryId, List<String> secondIds, CounterBean.Type type) {
        if (CounterInfoHashMap == null) {
            CounterInfoHashMap = new HashMap<String, CounterBean>(200);
        }
        HashMap<String, CounterBean> searchMap = new HashMap<>();
        for (String cid : secondIds) {
            if (CounterInfoHashMap.containsKey(getSearchKey(primaryId, cid, type))) {
                searchMap.put(cid, CounterInfoHashMap.get(getSearchKey(primaryId, cid, type)));
            }
        }
        return searchMap;
    }

    public CounterBean getCounterInfo(String primaryId, String secondIds, CounterBean.Type type) {
        String key = getSearchKey(primaryId, secondIds, type);
        if (CounterInfoHashMap == null) {
            CounterInfoHashMap = new HashMap<String, CounterBean>(200);
        }

        CounterBean bean = CounterInfoHashMap.get(key);
        return bean;
    }

    public synchronized void updateOrInsert(String primayId, String secondId, int goodCount, int commentCount, boolean isPraise, CounterBean.Type type) {
        if (CounterInfoHashMap == null) {
            CounterInfoHashMap = new HashMap<String, CounterBean>(200);
        }
        String searchKey = getSearchKey(primayId, secondId + "", type);
        if (CounterInfoHashMap.containsKey(searchKey)) {
            CounterBean counterInfo = CounterInfoHashMap.get(searchKey);
            counterInfo.setGoodCount(goodCount);
            counterInfo.setCommentCount(commentCount);
            // This only ever sets the flag, so passing false leaves an earlier true in place.
            if (isPraise) {
                counterInfo.setIsPraise(true);
            }

            updateTime(counterInfo);
            CounterInfoHashMap.put(searchKey, counterInfo);
        } else {
            CounterBean counterInfo = new CounterBean();
            // The secondary id and the type live only in the map key, never on the record.
            counterInfo.setPrimaryId(ParseHelper.Companion.parseLongOrZero(primayId));
            counterInfo.setGoodCount(goodCount);
            counterInfo.setCommentCount(commentCount);
            if (isPraise) {
                counterInfo.setIsPraise(true);
            }
            updateTime(counterInfo);

            // Eviction runs on the executor and waits for this call to return, so it checks the
            // size after this put. The map can briefly hold more than 200 entries.
            ThreadManager.getExecutor().execute(new Thread() {
                @Override
                public void run() {
                    super.run();
                    gcMap();
                }
            });

            CounterInfoHashMap.put(searchKey, counterInfo);
        }
    }

    /**
     * For example, primary "12" and secondary "34" give "<type>_12_34", where the type part is the
     * enum's string form.
     */
    public String getSearchKey(String primmaryId, String secondId, CounterBean.Type type) {
        return type + "_" + primmaryId + "_" + secondId;
    }

    // 数量达到上限时移除最久未更新的一条
    public synchronized void gcMap() {
        // Time stamps are the milliseconds that updateTime writes. The largest age marks the
        // oldest entry, and only one entry is removed per call.
        if (CounterInfoHashMap != null) {
            // With 200 records, the one stamped earliest has the largest age and is removed,
            // leaving 199. If every age is 0, removeKey stays empty and the containsKey guard
            // skips the removal.
            if (CounterInfoHashMap.keySet().size() >= 200) {
                long mtime = 0;
                String removeKey = "";
                Set<String> keySet = CounterInfoHashMap.keySet();
                for (String key : keySet) {
                    long t = System.currentTimeMillis() - CounterInfoHashMap.get(key).getTimeStamp();
                    if (t > mtime) {
                        mtime = t;
                        removeKey = key;
                    }

                }
                if (CounterInfoHashMap.containsKey(removeKey)) {
                    CounterInfoHashMap.remove(removeKey);
                }
            }
        }
    }

    public void updateTime(CounterBean counterbean) {
        counterbean.setTimeStamp(System.currentTimeMillis());
    }
}
