/*
 * Keeps like and comment counters in the database through the CounterDbFacade singleton, each
 * counter identified by a primary id, a second id and a counter type. The batch lookup turns the
 * type into a numeric string code with convertType and indexes the returned beans by second id.
 * Writes go straight to the facade's saveCounter.
 */
package com.qq.ac.android.data.counter;

import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.library.db.facade.CounterDbFacade;

import java.util.HashMap;
import java.util.List;

/**
 * Counter store backed by the database, through CounterDbFacade.
 */
public class CounterDBImpl implements ICounterData {
    @Override
    public HashMap<String, CounterBean> getCounterInfoMap(String primaryId, List<String> secondIds, CounterBean.Type type) {
        // One facade query fetches every stored bean for the primary id among the given second
        // ids. Second ids with no stored row get no map entry.
        List<CounterBean> list = CounterDbFacade.INSTANCE.findCounterBeans(primaryId, secondIds, convertType(type));
        HashMap<String, CounterBean> dataMap = new HashMap<>();
        for (CounterBean bean : list) {
            // Keys are the bean's second id as a string, so a stored second id of 42 is found
            // under "42", matching the string ids the caller passed in. Two beans with the same
            // second id leave only the later one in the map.
            dataMap.put("" + bean.getSecondId(), bean);
        }
        return dataMap;
    }

    @Override
    public CounterBean getCounterInfo(String primaryId, String secondId, CounterBean.Type type) {
        return CounterDbFacade.INSTANCE.findCounterBean(primaryId, secondId, type);
    }

    @Override
    public void updateOrInsert(String primaryId, String secondId, int goodCount, int commentCount, boolean isPraise, CounterBean.Type type) {
        // The facade takes the comment count before the good count, the reverse of this method's
        // parameter order.
        CounterDbFacade.INSTANCE.saveCounter(primaryId, secondId, commentCount, goodCount, isPraise, type);
    }

    void updateTime(CounterBean counterBean){
        // saveCounter stamps the row with the current time.
        CounterDbFacade.INSTANCE.saveCounter(String.valueOf(counterBean.getPrimaryId()), String.valueOf(counterBean.getSecondId()),
                counterBean.getCommentCount(), counterBean.getGoodCount(), counterBean.isPraised(), counterBean.type);
    }

    /**
     * Type code passed to the facade: TOPIC is 1, PRPR 2, COMIC 3 and CHAPTER 4. Any other value,
     * null included, gives 5.
     */
    String convertType(CounterBean.Type type){
        return (type == CounterBean.Type.TOPIC)?
                "1":(type == CounterBean.Type.PRPR)?
                "2":(type == CounterBean.Type.COMIC)?
                "3":(type == CounterBean.Type.CHAPTER)?
                "4":"5";
    }
}
