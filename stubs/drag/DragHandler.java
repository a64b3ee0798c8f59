package drag;

import android.view.MotionEvent;
import android.view.View;

import dragview.ViewAdapter;
import overscroll.DragCallback;
import overscroll.DragTarget;

/**
 * Stand-in for the over-scroll library's horizontal handler (which no registry serves under these
 * names). Once attached, a drag that goes on past the view's left or right edge moves the view with
 * resistance (state 1 at the left edge, 2 at the right); letting go springs it back (state 3) and
 * then rests (state 0). Each state change goes to the callback given to attach.
 */
public abstract class DragHandler implements View.OnTouchListener, DragTarget {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAG_LEFT = 1;
    public static final int STATE_DRAG_RIGHT = 2;
    public static final int STATE_BOUNCE_BACK = 3;

    private static final float RESISTANCE = 3f;
    private static final long BOUNCE_BACK_MS = 200;

    protected final ViewAdapter viewAdapter;
    private DragCallback callback;
    private int state = STATE_IDLE;
    private float downX;
    private float anchorX;
    private float dragLen;

    public DragHandler(ViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
    }

    public abstract void onDragMove(View view, float dragLen);

    public abstract void onDragRelease(View view, float dragLen, MotionEvent lastMotionEvent);

    public DragHandler attach(DragCallback callback) {
        this.callback = callback;
        viewAdapter.getView().setOnTouchListener(this);
        return this;
    }

    public void detach() {
        viewAdapter.getView().setOnTouchListener(null);
        callback = null;
    }

    @Override
    public View getView() {
        return viewAdapter.getView();
    }

    @Override
    public int getCurrentState() {
        return state;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View view = viewAdapter.getView();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return false;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                if (state == STATE_IDLE || state == STATE_BOUNCE_BACK) {
                    float dx = x - downX;
                    if (dx > 0 && viewAdapter.isAtLeftEdge()) {
                        view.animate().cancel();
                        anchorX = x - view.getTranslationX() * RESISTANCE;
                        setState(STATE_DRAG_LEFT);
                    } else if (dx < 0 && viewAdapter.isAtRightEdge()) {
                        view.animate().cancel();
                        anchorX = x - view.getTranslationX() * RESISTANCE;
                        setState(STATE_DRAG_RIGHT);
                    } else {
                        return false;
                    }
                }
                dragLen = (x - anchorX) / RESISTANCE;
                if ((state == STATE_DRAG_LEFT && dragLen <= 0) || (state == STATE_DRAG_RIGHT && dragLen >= 0)) {
                    // Dragged back past the edge: the view scrolls on its own again.
                    view.setTranslationX(0);
                    downX = x;
                    setState(STATE_IDLE);
                    return false;
                }
                view.setTranslationX(dragLen);
                onDragMove(view, dragLen);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state != STATE_DRAG_LEFT && state != STATE_DRAG_RIGHT) {
                    return false;
                }
                onDragRelease(view, dragLen, event);
                setState(STATE_BOUNCE_BACK);
                view.animate().translationX(0).setDuration(BOUNCE_BACK_MS).withEndAction(() -> {
                    if (state == STATE_BOUNCE_BACK) {
                        setState(STATE_IDLE);
                    }
                }).start();
                return true;
            default:
                return false;
        }
    }

    private void setState(int newState) {
        int oldState = state;
        state = newState;
        if (oldState != newState && callback != null) {
            callback.onOverScrollStateChanged(this, oldState, newState);
        }
    }
}
