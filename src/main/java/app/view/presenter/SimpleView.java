/*
 * Extends DynamicViewCallback with load success and load failure callbacks, neither taking
 * arguments.
 */
package app.view.presenter;

public interface SimpleView extends DynamicViewCallback {
   void onLoadSuccess();

   void onLoadFailed();
}
