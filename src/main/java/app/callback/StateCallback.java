/*
 * Lets a caller signal a refresh or a finished load, and ask whether more data remains.
 */
package app.callback;

public interface StateCallback {
   void onRefresh();

   boolean hasMore();

   void onLoadComplete();
}
