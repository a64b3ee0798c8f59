/*
 * Takes list content, show and click notices for each event with its position, tag history,
 * counts, tab selection and an empty notice. The full list arrives through showIndoorsyList as
 * several separate parts. showTopics takes only topics, with the same special object and more-data
 * flag.
 */
package app.view.presenter;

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

   void onEventShown(@NotNull IndoorsyEvent event, int position);

   void onEventClicked(@NotNull IndoorsyEvent event, int position);

   void showTagHistory(@NotNull List<TagHistoryInfoDetail> history);

   /**
    * Every list, action, ranking and special argument here may be null, so an implementation must
    * cope with any of them being absent; hasMore is the only primitive.
    */
   void showIndoorsyList(@Nullable ArrayList<DySubViewActionBase> dyBase, @Nullable ArrayList<IndoorsyListResponse.TagInfo> tags, @Nullable ViewAction action, @Nullable ArrayList<Topic> topics, @Nullable IndoorsyListResponse.HotRankingInfo rankingInfo,
                         @Nullable Object special, boolean hasMore);

   void onCountUpdated(int count);

   void onListEmpty();

   void showTopics(@Nullable ArrayList<Topic> topics, @Nullable Object special, boolean hasMore);

   void showEvents(@NotNull ArrayList<IndoorsyEvent> events);

   void onTabSelected(int index);
}
