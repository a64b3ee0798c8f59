/*
 * Lists the operations a daily-detail screen calls: paging, refreshing, conditional reloading and
 * reading the loaded items.
 */
package dailydetail;

import com.qq.ac.android.bean.DailyDetailInfo;

import java.util.List;

public interface DailyDetailContract {

    void loadMore();

    void refresh();

    void reloadIfDayChanged();

    List<DailyDetailInfo.UpdateItemData> getItems();
}
