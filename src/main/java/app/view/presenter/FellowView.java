/*
 * Takes fellow lists with a boolean and a cursor string, follow and unfollow events for each
 * FellowInfo, and count changes.
 */
package app.view.presenter;

import com.qq.ac.android.bean.FellowInfo;

import java.util.List;

public interface FellowView {

  void showFellows(List<FellowInfo> data, boolean type, String cursor);

  void onFellowFollowed(FellowInfo followedFellow);

  void onFellowUnfollowed(FellowInfo fellow);

  void onFellowCountChanged(int count);
}
