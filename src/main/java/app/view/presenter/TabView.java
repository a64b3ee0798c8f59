/*
 * Extends DynamicViewCallback with title and subtitle text, plus load, retry, refresh and
 * tab-change notices.
 */
package app.view.presenter;

public interface TabView extends DynamicViewCallback{
  void showTitle(String title);

  void showSubtitle(String title);

  void onLoadMore();

  void onLoadStart();

  void onRetry();

  void onTabChanged(int index);

  void onRefreshStart();
}
