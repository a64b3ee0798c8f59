/*
 * Takes a page of fans with a boolean flag, follow and unfollow events for each FansInfo, and
 * count changes.
 */
package app.view.presenter;

import com.qq.ac.android.bean.FansInfo;

import java.util.List;

public interface FansView {

  void showFansList(int page, List<FansInfo> allData, boolean now);

  void onFollowed(FansInfo fansInfo);

  void onUnfollowed(FansInfo fansInfo);

  void onFansCountChanged(int i, int count);
}
