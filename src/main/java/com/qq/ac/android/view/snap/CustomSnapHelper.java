/*
 * Snaps RecyclerView items so an item's start edge lines up with the list's start. findSnapView
 * picks the child whose centre is nearest the viewport centre, calculateDistanceToFinalSnap
 * measures how far that child's start sits from the padded start, and findTargetSnapPosition moves
 * a fling at most one item past the child with the smallest start. onFling declines leftward
 * flings while the first item is fully visible, and the orientation helpers are created lazily and
 * then reused.
 */
package com.qq.ac.android.view.snap;

import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CustomSnapHelper extends LinearSnapHelper {

    /**
     * Kept from attachToRecyclerView so onFling can reach the layout manager; null until attached
     * or after attaching null.
     */
    private RecyclerView recyclerView;

    /**
     * Created on first use by the matching getter and reused afterwards, bound to the layout
     * manager passed at that time.
     */
    @Nullable
    private OrientationHelper verticalHelper;
    @Nullable
    private OrientationHelper horizontalHelper;

    /**
     * Distance from the padded start to the child's decorated start: with clipping on and padding
     * 20, a child starting at 150 gives 130, meaning scroll forward 130 px; without clipping the
     * padding is ignored.
     */
    private int distanceToStart(RecyclerView.LayoutManager layoutManager, View targetView,
            OrientationHelper helper) {
        final int childEnd;
        if (layoutManager.getClipToPadding()) {
            childEnd = helper.getStartAfterPadding();
        } else {
            childEnd = 0;
        }
        return helper.getDecoratedStart(targetView) - childEnd;
    }

    /**
     * Returns the child whose decorated centre is closest to the layout centre, or null with no
     * children; on a tie the earlier child wins because only a strictly smaller distance replaces
     * it.
     */
    @Nullable
    private View findCenterView(RecyclerView.LayoutManager layoutManager,
            OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        final int center;
        if (layoutManager.getClipToPadding()) {
            center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            // Without clip-to-padding the centre is taken as half the end coordinate.
            center = helper.getEnd() / 2;
        }
        int absClosest = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childCenter = helper.getDecoratedStart(child)
                + (helper.getDecoratedMeasurement(child) / 2);
            int absDistance = Math.abs(childCenter - center);
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    /**
     * Returns the attached child with the smallest decorated start, which may lie partly off
     * screen, or null with no children.
     */
    private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        int startest = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childStart = helper.getDecoratedStart(child);
            if (childStart < startest) {
                startest = childStart;
                closestChild = child;
            }
        }
        return closestChild;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView)
        throws IllegalStateException {
        // Stored before calling super so onFling can use it.
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * out[0] is the x distance and out[1] the y distance; an axis that cannot scroll gets 0.
     */
    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
            @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(layoutManager, targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(layoutManager, targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        } else {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
    }

    /**
     * Chooses the target from the start-most child: with that child at position 4 and positive
     * velocity on the scrolling axis the result is 5, otherwise 4; in a reversed layout a forward
     * fling gives 3.
     */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
            int velocityY) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        View currentView = null;
        if (layoutManager.canScrollVertically()) {
            currentView = findStartView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            currentView = findStartView(layoutManager, getHorizontalHelper(layoutManager));
        }

        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        int currentPosition = layoutManager.getPosition(currentView);

        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        // Horizontal velocity decides the direction whenever horizontal scrolling is possible,
        // otherwise vertical velocity does.
        boolean forwardDirection = false;
        if (layoutManager.canScrollHorizontally()) {
            forwardDirection = velocityX > 0;
        } else {
            forwardDirection = velocityY > 0;
        }

        boolean reverseLayout = false;
        // A negative scroll vector toward the last item means the layout runs backward, so moving
        // forward decreases the position.
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            PointF vectorForEnd = ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager)
                .computeScrollVectorForPosition(itemCount - 1);
            if (vectorForEnd != null) {
                reverseLayout = vectorForEnd.x < 0 || vectorForEnd.y < 0;
            }
        }

        if (reverseLayout) {
            currentPosition = forwardDirection ? currentPosition - 1 : currentPosition;
        } else {
            currentPosition = forwardDirection ? currentPosition + 1 : currentPosition;
        }
        return currentPosition;
    }

    /**
     * Returning false leaves the fling to RecyclerView's normal handling instead of snapping. The
     * cast requires a LinearLayoutManager.
     */
    @Override
    public boolean onFling(int velocityX, int velocityY) {
        if (recyclerView == null) {
            return false;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager == null) {
            return false;
        }
        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        // A leftward fling (negative x velocity) while item 0 is completely visible is not
        // snapped.
        if (velocityX < 0 && firstVisibleItemPosition == 0) {
            return false;
        }
        return super.onFling(velocityX, velocityY);
    }
}
