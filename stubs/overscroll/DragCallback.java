package overscroll;

/**
 * Stand-in for the over-scroll library (which no registry serves under these names): told of each
 * change of an over-scroll handler's state (see drag.DragHandler for the states).
 */
public interface DragCallback {
    void onOverScrollStateChanged(DragTarget target, int oldState, int newState);
}
