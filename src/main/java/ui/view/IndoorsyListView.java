/*
 * Declares nine methods that take lists of dynamic sub-views, tag infos, topics, events and tag
 * history, plus position or action ints for single events. It extends no other interface.
 */
package ui.view;

import com.qq.ac.android.bean.IndoorsyEvent;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.httpresponse.IndoorsyListResponse;
import com.qq.ac.android.bean.httpresponse.TagHistoryInfoDetail;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IndoorsyListView {
    /**
     * Every argument except hasMore may be null, so each list, the view action, the ranking data
     * and contentSize need a null check; contentSize is typed Object.
     */
    void showContent(@Nullable ArrayList<DySubViewActionBase> indoorsyMsgList
            , @Nullable ArrayList<IndoorsyListResponse.TagInfo> tagInfos, @Nullable ViewAction viewAction
            , @Nullable ArrayList<Topic> topics, @Nullable IndoorsyListResponse.HotRankingInfo hotRankingData, @Nullable Object contentSize
            , boolean hasMore);

    void showEvents(@NotNull ArrayList<IndoorsyEvent> indoorsyMsgList);

    /**
     * Takes the same nullable topic list, Object contentSize and hasMore flag as showContent,
     * without its other fields.
     */
    void showTopics(@Nullable ArrayList<Topic> topicList, @Nullable Object contentSize, boolean hasMore);

    /**
     * The event and its int position come together; onEventAction instead pairs the event with an
     * int action.
     */
    void onEventLike(@NotNull IndoorsyEvent indoorsyNode, int position);

    void onPageChanged(int position);

    void onEventAction(@NotNull IndoorsyEvent node, int action);

    void showTagHistory(@NotNull List<TagHistoryInfoDetail> tagList);

    void onSelectTab(int position);

    void onRefresh();
}
