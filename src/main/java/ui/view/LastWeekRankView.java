/*
 * Declares four methods: one for a nullable rank response, one for a non-null list of rank data,
 * an error signal, and a loading flag.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.LastWeekComicMtRankData;
import com.qq.ac.android.bean.httpresponse.LastWeekComicMtRankResponse;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LastWeekRankView {
    void showLastWeekRank(@Nullable LastWeekComicMtRankResponse response);

    void showLastWeekList(@NotNull ArrayList<LastWeekComicMtRankData> dataList);

    void showError();

    void onLastWeekLoading(boolean loading);
}
