/*
 * Extends DynamicViewCallback with detail callbacks for position changes and selections, empty and
 * refresh notices, a count that may be null, intelligence data that may be null, and a boolean
 * toggle state.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.ComicDetailIntelligenceResponse;

import org.jetbrains.annotations.Nullable;

public interface ComicDetailView extends DynamicViewCallback {

   void onDetailChanged(int position);

   void onDetailEmpty();

   void onDetailRefresh();

   void onDetailCount(@Nullable Integer count);

  void showIntelligence(@Nullable ComicDetailIntelligenceResponse intelligence);

   void onDetailSelected(int position);

  void onIntelligenceToggle(boolean current);
}
