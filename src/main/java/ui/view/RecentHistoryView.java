/*
 * Extends BaseView with one method taking a non-null History list, an index and a more flag.
 */
package ui.view;

import com.qq.ac.android.bean.History;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface RecentHistoryView extends BaseView {
    void showRecentHistory(@NotNull ArrayList<History> historyList, int index, boolean hasMore);
}
