/*
 * Extends BaseView with a method for a non-null History list with an index and a more flag, and
 * one taking two positions.
 */
package ui.view;

import com.qq.ac.android.bean.History;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface HistoryListView extends BaseView {
    void showHistoryList(@NotNull ArrayList<History> historyList, int index, boolean hasMore);

    void onHistoryMoved(int fromPos, int toPos);
}
