/*
 * Extends DynamicViewCallback with page selection and retry by position, plus finish and reset
 * notices.
 */
package app.view.presenter;

public interface PageControlView extends DynamicViewCallback {

   void onPageSelected(int position);

   void onPageFinished();

   void onPageReset();

   void onPageRetry(int position);
}
