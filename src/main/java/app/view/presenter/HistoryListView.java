/*
 * Extends DynamicViewCallback to take a non-null History list with its current page and more-data
 * flag, plus range changes.
 */
package app.view.presenter;

import com.qq.ac.android.bean.History;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface HistoryListView extends DynamicViewCallback {

   void onHistoryRangeChanged(int type, int start);

   void showHistoryList(@NotNull ArrayList<History> historyList, int currentPage, boolean hasMore);
}
