/*
 * Extends ITopic for an indoorsy page: an empty state, a count whose parameter is named fansCount,
 * the event list, an event click with its position, tag history, and per-position change notices.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.IndoorsyEvent;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.httpresponse.IndoorsyListResponse;
import com.qq.ac.android.bean.httpresponse.TagHistoryInfoDetail;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.util.ArrayList;
import java.util.List;

public interface IIndoorsy extends ITopic {
    void onIndoorsyEmpty();

    void onIndoorsyCount(int fansCount);

    void showIndoorsyEvents(ArrayList<IndoorsyEvent> dataList);

    /**
     * One call carries the whole page: header sub-view items, the tag list, a ViewAction, topics,
     * the hot ranking data and a has-next flag.
     */
    void showIndoorsyPage(ArrayList<DySubViewActionBase> headerDataList, ArrayList<IndoorsyListResponse.TagInfo> dataList, ViewAction viewAction, ArrayList<Topic> topicList, IndoorsyListResponse.HotRankingInfo dyData, boolean hasNext);

    void onIndoorsyEventClick(IndoorsyEvent event, int position);

    void showIndoorsyTags(List<TagHistoryInfoDetail> list);

    void onIndoorsyChanged(int position);
}
