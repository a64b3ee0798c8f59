package ui.view;

import java.util.List;

/**
 * The downloaded-history list that SearchHistoryPresenter fills: the downloaded chapter ids, or
 * the empty state.
 */
public interface SearchHistoryView {

   void showList();

   void showEmpty();

   void showData(List<String> list);
}
