/*
 * Extends BaseView with a method for a non-null CartoonHistory list, the current page and a more
 * flag, and one taking two ints.
 */
package ui.view;

import com.qq.ac.android.bean.CartoonHistory;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface HistoryView extends BaseView {
    void showHistory(@NotNull ArrayList<CartoonHistory> historyList, int currentPage, boolean hasMore);

    void onHistoryChanged(int size, int index);
}
