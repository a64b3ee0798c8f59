package com.qq.ac.android.view.draglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for the drag-and-drop sorting list view (outside code the tree held in this package,
 * which no registry serves): a plain ListView, with the listener type that the drag-sort cursor
 * adapters implement. It does no dragging itself.
 */
public class DragSortListView extends ListView {

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** What the list tells its adapter while items are dragged, dropped or removed. */
    public interface DragSortListener {
        void moveItem(int from, int to);

        void removeItem(int which);

        void onDrop(int from, int to);
    }
}
