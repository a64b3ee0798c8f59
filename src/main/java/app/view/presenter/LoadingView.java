/*
 * Extends DynamicViewCallback with a show-loading callback and a dismiss callback.
 */
package app.view.presenter;

public interface LoadingView extends DynamicViewCallback {
  void onShowLoading();

  void onDismiss2();
}
