/*
 * Callbacks a list adapter uses to report toggling, changed item ranges and clicks, and to ask
 * whether editing or selecting a position is allowed.
 */
package app.ui.list;

public interface ItemEventListener {
    void onToggle(boolean selectable);

    /**
     * 根据数据变化改变范围
     */
    void onRangeChanged(int positionStart, int itemCount);

    /**
     * @return 是否可编辑
     */
    boolean isEditable();

    boolean isSelectable(int position);

    /**
     * 点击item
     */
    void onItemClick(int adapterPosition);
}
