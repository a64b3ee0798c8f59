/*
 * A single callback that reports an index, a total and a page as integers.
 */
package app.view.presenter;

public interface ProgressCallback {
  void onProgress(int index, int total, int page);
}
