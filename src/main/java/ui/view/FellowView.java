/*
 * Declares four methods; showFellows takes the count as a String, while the others take an int or
 * a FellowInfo.
 */
package ui.view;

import com.qq.ac.android.bean.FellowInfo;

import java.util.List;

public interface FellowView {
    void showFellows(List<FellowInfo> fellows, boolean hasMore, String fellowsCount);

    void onFellowCountChanged(int height);

    void onFellowFollowed(FellowInfo fellow);

    void onFellowUnfollowed(FellowInfo fellow);
}
