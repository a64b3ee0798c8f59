/*
 * Declares four methods that take a total count, a list of FansInfo, a more flag, or a single
 * FansInfo.
 */
package ui.view;

import com.qq.ac.android.bean.FansInfo;

import java.util.List;

public interface FansView {
    void showFans(int totalCount, List<FansInfo> fans, boolean hasMore);

    void onFansCountChanged(int totalCount, int offset);

    void onFanFollowed(FansInfo FansInfo);

    void onFanUnfollowed(FansInfo FansInfo);
}
