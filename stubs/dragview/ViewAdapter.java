package dragview;

import android.view.View;

/**
 * Stand-in for the over-scroll library (which no registry serves under these names): the view a
 * drag handler watches, and whether it has reached its left or right edge.
 */
public interface ViewAdapter {
    View getView();

    boolean isAtRightEdge();

    boolean isAtLeftEdge();
}
