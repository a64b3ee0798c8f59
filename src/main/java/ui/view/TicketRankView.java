/*
 * Declares seven methods; the rank data may be null, while topics, last-comic data and the error
 * and success messages are non-null. onTicketResult carries a success flag with a nullable
 * message, unlike the separate success and error methods.
 */
package ui.view;

import com.qq.ac.android.bean.MonthTicketUserRankInfo;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.reader.comic.comiclast.data.ComicLastInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TicketRankView {
    void showTicketRank(@Nullable MonthTicketUserRankInfo rankData);

    void showTicketTopics(@NotNull List<Topic> topics);

    void showLastComic(@NotNull ComicLastInfo data);

    void getTopicListError();

    void onTicketResult(boolean success, @Nullable String message);

    void onTicketError(@NotNull String message);

    void onTicketSuccess(@NotNull String message);
}
