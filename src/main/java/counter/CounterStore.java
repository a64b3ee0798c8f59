package counter;

import com.qq.ac.android.bean.CounterBean;

import java.util.HashMap;
import java.util.List;

/**
 * @description 接口定义文件，主要规范通用的计数器接口读写
 */
public interface CounterStore {
    /**
     * 获取map数据
     */
    public HashMap<String, CounterBean> getCounterMap(String userId, List<String> second_ids,
                                                      CounterBean.Type type);

    /**
     * 更新计数器
     */
    public void setCounter(String userId,
                           String second_id,
                           int playedtimestamp,
                           int historytimestamp,
                           boolean isShelf,
                           CounterBean.Type type);

    /**
     * 开外单独取一个counterbean
     */
    public CounterBean getCounter(String userId, String second_id, CounterBean.Type type);

    /**
     * 开外单独更新一个第二和主键，完成插入更新
     * 注意，由于这里只关注到一个更新的点，因此不会针对其他属性更新，比如是否在书架、计数器都不会更新
     */
    public void setSimpleCounter(String userId,
                                 String second_id,
                                 int playedTimestamp,
                                 CounterBean.Type type);
}
