/*
 * Reads and writes praise and comment counters through the CounterDbFacade singleton, keyed by a
 * primary id, a second id and a counter type. Lookups return beans straight from the facade, and
 * writes are delegated to saveCounter.
 */
package com.qq.ac.android.model.counter;

import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.library.db.facade.CounterDbFacade;

import java.util.HashMap;
import java.util.List;

/**
 * Counter storage backed by the database, through CounterDbFacade.
 */
public class CounterDBImpl implements ICounterData {

    @Override
    public HashMap<String, CounterBean> getCounterInfoMap(String primaryId, List<String> secondIds, CounterBean.Type type) {
        // All requested second ids are fetched in one query, with the type turned into its stored
        // code. The result is keyed by each bean's second id as a string, so a later bean with the
        // same second id replaces an earlier one.
        List<CounterBean> list = CounterDbFacade.INSTANCE.findCounterBeans(primaryId, secondIds, convertType(type));
        HashMap<String, CounterBean> dataMap = new HashMap<>();
        for (CounterBean bean : list) {
            dataMap.put("" + bean.getSecondId(), bean);
        }
        return dataMap;
    }

    @Override
    public CounterBean getCounterInfo(String primaryId, String secondId, CounterBean.Type type) {
        CounterBean bean = CounterDbFacade.INSTANCE.findCounterBean(primaryId, secondId, type);
        return bean;
    }

    @Override
    public void updateOrInsert(String primaryId, String secondId, int goodCount, int commentCount, boolean isPraise, CounterBean.Type type) {
        CounterDbFacade.INSTANCE.saveCounter(primaryId, secondId, commentCount, goodCount, isPraise, type);
    }

    /**
     * Removes every stored counter of the given type.
     */
    public void cleanByType(CounterBean.Type type){
        CounterDbFacade.INSTANCE.deleteByType(type);
    }

    void updateTime(CounterBean counterbean){
        // saveCounter stamps the row with the current time.
        CounterDbFacade.INSTANCE.saveCounter(String.valueOf(counterbean.getPrimaryId()), String.valueOf(counterbean.getSecondId()),
                counterbean.getCommentCount(), counterbean.getGoodCount(), counterbean.isPraised(), counterbean.type);
    }

    // Maps the counter type to the code stored in the database
    String convertType(CounterBean.Type type) {

        // For example, TOPIC gives "1" and CHAPTER gives "4". Any type not listed, including null,
        // falls through to "5".
        return type == CounterBean.Type.TOPIC ? "1" :
                (type == CounterBean.Type.PRPR ? "2" : type == CounterBean.Type.COMIC ? "3"
                        : type == CounterBean.Type.CHAPTER ? "4" : "5");
    }
}
