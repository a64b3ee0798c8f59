/*
 * Takes a start notice, a non-null HomeTagResponse to show or to refresh with an extra flag, and
 * an empty notice.
 */
package app.view.presenter;

import com.qq.ac.android.hometag.data.HomeTagResponse;

import org.jetbrains.annotations.NotNull;

public interface HomeTagView {

   void onHomeTagStart();

   void showHomeTags(@NotNull HomeTagResponse item);

   void onHomeTagEmpty();

   void onHomeTagRefresh(@NotNull HomeTagResponse homeTagResponse, boolean extra);

}
