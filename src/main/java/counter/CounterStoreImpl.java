/*
 * Implements CounterStore by passing each call to the CounterDbFacade singleton. Only
 * getCounterMap converts the type to its numeric string code; the other calls pass the enum
 * itself.
 */
package counter;

import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.library.db.facade.CounterDbFacade;

import java.util.HashMap;
import java.util.List;

public class CounterStoreImpl implements CounterStore{
    @Override
    public HashMap<String, CounterBean> getCounterMap(String userId, List<String> second_ids,
                                                      CounterBean.Type type){
        // Keyed by each bean's secondId as a string; if two beans share one, the later bean in the
        // list replaces the earlier.
        HashMap<String, CounterBean> map = new HashMap<>();
        List<CounterBean> beans = CounterDbFacade.INSTANCE.findCounterBeans(userId, second_ids, typeToCode(type));
        for(CounterBean bean : beans){
            map.put(bean.getSecondId()+"", bean);
        }
        return map;
    }
    @Override
    public void setCounter(String userId, String second_id, int playedtimestamp, int historytimestamp,
                           boolean isShelf, CounterBean.Type type){
        CounterDbFacade.INSTANCE.saveCounter(userId, second_id, playedtimestamp, historytimestamp, isShelf, type);
    }
    @Override
    public CounterBean getCounter(String userId, String second_id, CounterBean.Type type) {
        return CounterDbFacade.INSTANCE.findCounterBean(userId, second_id, type);
    }
    @Override
    public void setSimpleCounter(String userId, String second_id, int playedTimestamp,
                                 CounterBean.Type type){
        // Passes null for the first timestamp and for the shelf flag, and puts the given timestamp
        // in the slot that setCounter fills with historytimestamp.
        CounterDbFacade.INSTANCE.saveCounter(userId, second_id, null, playedTimestamp, null, type);
    }
    public void clearCounters(CounterBean.Type type){
        CounterDbFacade.INSTANCE.deleteByType(type);
    }
    /**
     * Maps TOPIC to "1", PRPR to "2", COMIC to "3", CHAPTER to "4" and COMMENT to "6"; any other
     * value, including null, gets "5".
     */
    String typeToCode(CounterBean.Type type){
        if(type == CounterBean.Type.TOPIC){
            return "1";
        }else if(type == CounterBean.Type.PRPR){
            return "2";
        }else if(type == CounterBean.Type.COMIC){
            return "3";
        }else if(type == CounterBean.Type.CHAPTER){
            return "4";
        }else if(type == CounterBean.Type.COMMENT){
            return "6";
        }else {
            return "5";
        }
    }
}
