/*
 * Extends DynamicViewCallback with a page result of index, total and title, and a finish notice.
 */
package app.view.presenter;

public interface ReadPageView extends DynamicViewCallback {

   void onPageResult(int index, int total, String title);

   void onPageFinish();
}
