/*
 * Takes a rank response that may be null, a non-null list of rank entries, a loading notice with a
 * more-data flag, and an error notice with no arguments; it does not extend DynamicViewCallback.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.LastWeekComicMtRankData;
import com.qq.ac.android.bean.httpresponse.LastWeekComicMtRankResponse;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RankView {

   void showError();

   void showRankResponse(@Nullable LastWeekComicMtRankResponse response);

   void showRankList(@NotNull ArrayList<LastWeekComicMtRankData> rankList);

   void onRankLoading(boolean hasMore);
}
