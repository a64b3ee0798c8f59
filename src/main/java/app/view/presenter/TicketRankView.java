/*
 * Takes topic entries as a non-null list, a user rank record that may be null, error and tip
 * messages, and a ticket result flag with an optional message. It also takes a ComicLastInfo to
 * show.
 */
package app.view.presenter;

import com.qq.ac.android.bean.MonthTicketUserRankInfo;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.reader.comic.comiclast.data.ComicLastInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TicketRankView {

   void showTopicEntries(@NotNull List<Topic> topicDetails);

   void showTicketRank(@Nullable MonthTicketUserRankInfo data);

   void onTicketError(@NotNull String message);

   void onTicketTip(@NotNull String message);

   void onTicketResult(boolean successful, @Nullable String message);

   void showLastInfo(@NotNull ComicLastInfo info);

   /**
    * Despite its get prefix, this method returns void, as does getTopicListError; both serve as
    * notices with no arguments.
    */
   void getComicAiChatSuccess();

   void getTopicListError();
}
