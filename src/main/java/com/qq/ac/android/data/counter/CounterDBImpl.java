package com.qq.ac.android.data.counter;

import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.db.CounterDao;
import com.qq.ac.android.library.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Counter store backed by CounterDao. Every call creates its own dao.
 */
public class CounterDBImpl implements ICounterData {
    @Override
    public HashMap<String, CounterBean> getCounterInfoMap(String primaryId, List<String> secondIds, CounterBean.Type type) {
        CounterDao dao = new CounterDao();
        List<CounterBean> list = dao.getCounterList(primaryId, secondIds, convertType(type));
        HashMap<String, CounterBean> dataMap = new HashMap<>();
        // The result is keyed by secondId as a decimal string, so 42 becomes "42". Ids passed in
        // any other form, such as with leading zeros, will not match.
        for (CounterBean bean : list) {
            dataMap.put("" + bean.getSecondId(), bean);
        }
        return dataMap;
    }

    @Override
    public CounterBean getCounterInfo(String primaryId, String secondId, CounterBean.Type type) {
        CounterDao dao = new CounterDao();
        return dao.getCounter(primaryId, secondId, convertType(type));
    }

    @Override
    public void updateOrInsert(String primaryId, String secondId, int goodCount, int commentCount, boolean isPraise, CounterBean.Type type) {
        CounterDao dao = new CounterDao();
        CounterBean bean = new CounterBean();
        // Ids are stored as numbers: primaryId as a long and secondId as an int.
        bean.setPrimaryId(StringUtil.toLong(primaryId));
        bean.setSecondId(StringUtil.toInt(secondId));
        bean.setGoodCount(goodCount);
        bean.setCommentCount(commentCount);
        bean.setIsPraise(isPraise);
        bean.setType(type);
        dao.updateOrInsert(bean);
    }

    void updateTime(CounterBean counterBean){
        // The timestamp is stored in seconds here, while CounterDataImpl stores milliseconds.
        counterBean.setTimeStamp(System.currentTimeMillis()/1000);
        CounterDao dao = new CounterDao();
        dao.updateOrInsert(counterBean);
    }

    /**
     * Type code passed to the dao: TOPIC is 1, PRPR 2, COMIC 3 and CHAPTER 4. Any other value,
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
