package iq;

import jq.d_2;
import jq.f_2;

/** Stand-in for the danmaku engine's drawing controller: only its callback to the view's owner. */
public final class c_2 {
    private c_2() {
    }

    /** Told when the view is prepared, an item is shown, the timer moves and a frame is drawn. */
    public interface d_2 {
        void prepared();

        void updateTimer(f_2 timer);

        void danmakuShown(jq.d_2 danmaku);

        void drawingFinished();
    }
}
