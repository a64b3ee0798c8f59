/*
 * Extends BaseView with seven methods; only three take arguments, an int and two Strings.
 */
package ui.view;

public interface PagedListView extends BaseView {
    void onListStart();

    void onListEnd();

    void onBlankShown();

    void onPageSelected(int totalPages);

    void onQueryChanged(String query);

    void onItemSelected(String contentList);

    void onLoadMore();
}
