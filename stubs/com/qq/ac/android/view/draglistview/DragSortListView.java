package com.qq.ac.android.view.draglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Stand-in for the drag-and-drop sorting list view (outside code the tree held in this package,
 * which no registry serves): a ListView, with the listener types that its users implement. While
 * dragging is enabled, a long press on a row picks it up and lifting the finger over another row
 * drops it there (the drop listener moves it); no floating copy of the row is drawn.
 */
public class DragSortListView extends ListView {

    private DropListener dropListener;
    private boolean dragEnabled;
    /** The row picked up by a long press, or INVALID_POSITION while nothing is dragged. */
    private int dragFrom = INVALID_POSITION;

    public DragSortListView(Context context) {
        super(context);
        init();
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!dragEnabled || dropListener == null) {
                    return false;
                }
                dragFrom = position;
                return true;
            }
        });
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** This list does not scroll by itself while a row is dragged, so it never asks the profile. */
    public void setDragScrollProfile(DragScrollProfile profile) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (to == INVALID_POSITION) {
                to = ev.getY() < 0 ? 0 : getCount() - 1;
            }
            int from = dragFrom;
            dragFrom = INVALID_POSITION;
            if (to != from && dropListener != null) {
                dropListener.drop(from, to);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            dragFrom = INVALID_POSITION;
        }
        return true;
    }

    /** Told where a dragged row was dropped. */
    public interface DropListener {
        void drop(int from, int to);
    }

    /** The speed at which the list scrolls while a row is dragged near its edge. */
    public interface DragScrollProfile {
        float getSpeed(float slideRatio, long deltaY);
    }

    /** What the list tells its adapter while items are dragged, dropped or removed. */
    public interface DragSortListener {
        void moveItem(int from, int to);

        void removeItem(int which);

        void onDrop(int from, int to);
    }
}
