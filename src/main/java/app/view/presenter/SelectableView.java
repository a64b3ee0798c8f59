/*
 * Extends DynamicViewCallback with a selection callback taking a tab index, and a reload notice.
 */
package app.view.presenter;

public interface SelectableView extends DynamicViewCallback {
  void onSelect(int tabIndex);

  void onReload();
}
