/*
 * Callbacks for adding or removing a FellowInfo, showing a page of fellows with a has-next flag
 * and a message, and a change at a list position.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.FellowInfo;

import java.util.List;

public interface IFellow {
    void showFellowAdded(FellowInfo info);

    void showFellowRemoved(FellowInfo info);

    void showFellowList(List<FellowInfo> dataList, boolean hasNext, String msg);

    void onFellowChanged(int position);
}
