package overscroll;

import android.view.View;

/**
 * Stand-in for the over-scroll library (which no registry serves under these names): the view an
 * over-scroll handler is attached to, and its current state.
 */
public interface DragTarget {
    View getView();

    int getCurrentState();
}
