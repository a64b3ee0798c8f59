package com.qq.ac.android.adapter;

import java.util.List;

/**
 * Adapter contract for selection mode and ranged change notification.
 */
public interface IAdapter {
    void setSelectable(boolean selectable);
    boolean isSelectable();
    List<Integer> getSelectedIds();
    /**
     * 通知起始区间的数据发生变化
     * @param startIndex 起始位置
     * @param endIndex 结束位置
     */
    void notifyRangeChanged(int startIndex, int endIndex);
}
