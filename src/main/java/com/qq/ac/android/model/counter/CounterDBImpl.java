package com.qq.ac.android.model.counter;

import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.library.db.tables.CounterDao;
import com.qq.ac.android.library.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Counter storage backed by the database; each call opens its own CounterDao.
 */
public class CounterDBImpl implements ICounterData {

    @Override
    public HashMap<String, CounterBean> getCounterInfoMap(String primaryId, List<String> secondIds, CounterBean.Type type) {
        CounterDao dao = new CounterDao();
        // The type is passed as its stored code from convertType, not as the enum.
        List<CounterBean> list = dao.getCounterList(primaryId, secondIds, convertType(type));
        HashMap<String, CounterBean> dataMap = new HashMap<>();
        for (CounterBean bean : list) {
            // Keys are the secondId in text form, for example 42 becomes "42", to match the string
            // ids callers pass in.
            dataMap.put("" + bean.getSecondId(), bean);
        }
        return dataMap;
    }

    @Override
    public CounterBean getCounterInfo(String primaryId, String secondId, CounterBean.Type type) {
        CounterDao dao = new CounterDao();
        CounterBean bean = dao.getCounter(primaryId, secondId, convertType(type));
        return bean;
    }

    @Override
    public void updateOrInsert(String primaryId, String secondId, int goodCount, int commentCount, boolean isPraise, CounterBean.Type type) {
        CounterDao dao = new CounterDao();
        CounterBean bean = new CounterBean();
        // Both ids arrive as strings and are stored as numbers: primaryId as a long and secondId
        // as an int.
        bean.setPrimaryId(StringUtil.toLong(primaryId));
        bean.setSecondId(StringUtil.toInt(secondId));
        bean.setGoodCount(goodCount);
        bean.setCommentCount(commentCount);
        bean.setIsPraise(isPraise);
        bean.setType(type);
        dao.updateOrInsert(bean);
    }

    public void cleanByType(CounterBean.Type type){
        CounterDao dao = new CounterDao();
        dao.cleanByType(type);
    }

    void updateTime(CounterBean counterbean){
        // Stored in seconds, for example 1700000000123 ms becomes 1700000000.
        counterbean.setTimeStamp(System.currentTimeMillis()/1000L);
        CounterDao dao = new CounterDao();
        dao.updateOrInsert(counterbean);
    }

    // Maps the counter type to the code stored in the database
    String convertType(CounterBean.Type type) {

        // Any type not listed, including null, is stored as "5".
        return type == CounterBean.Type.TOPIC ? "1" :
                (type == CounterBean.Type.PRPR ? "2" : type == CounterBean.Type.COMIC ? "3"
                        : type == CounterBean.Type.CHAPTER ? "4" : "5");
    }
}
