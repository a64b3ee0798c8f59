package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import iq.c_2;
import jq.l_2;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.a_2;

/**
 * Stand-in for the danmaku engine's view, which no registry serves: a plain view that draws
 * nothing. It keeps the items added to it and a play clock: prepare tells the callback prepared()
 * on the next turn of the main loop, start and seekTo set the clock, release stops it and drops
 * the items. show/hide set the view's visibility, pause/resume stop and go on with the clock, stop stops it,
 * removeAllDanmakus drops the items, isPrepared tells whether prepare ran.
 */
public class DanmakuView extends View {
    private c_2.d_2 callback;
    private DanmakuContext config;
    private final List<jq.d_2> items = new ArrayList<>();
    private boolean started;
    private long baseTime;
    private boolean drawingCache;
    private boolean prepared;
    private long pausedAt = -1L;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(c_2.d_2 callback) {
        this.callback = callback;
    }

    public void prepare(a_2 parser, DanmakuContext config) {
        this.config = config;
        prepared = true;
        l_2 parsed = parser != null ? parser.getDanmakus() : null;
        if (parsed instanceof List) {
            for (Object item : (List<?>) parsed) {
                if (item instanceof jq.d_2) {
                    items.add((jq.d_2) item);
                }
            }
        }
        post(() -> {
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    public void start() {
        start(0L);
    }

    public void start(long position) {
        started = true;
        baseTime = SystemClock.uptimeMillis() - position;
    }

    public long getCurrentTime() {
        if (pausedAt >= 0) {
            return pausedAt;
        }
        return started ? SystemClock.uptimeMillis() - baseTime : 0L;
    }

    public void seekTo(Long ms) {
        if (pausedAt >= 0) {
            pausedAt = ms == null ? 0L : ms;
        }
        baseTime = SystemClock.uptimeMillis() - (ms == null ? 0L : ms);
    }

    public void addDanmaku(jq.d_2 item) {
        if (item != null) {
            items.add(item);
        }
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    public void release() {
        started = false;
        prepared = false;
        items.clear();
    }

    public void stop() {
        started = false;
        pausedAt = -1L;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void pause() {
        if (started && pausedAt < 0) {
            pausedAt = getCurrentTime();
        }
    }

    public void resume() {
        if (pausedAt >= 0) {
            baseTime = SystemClock.uptimeMillis() - pausedAt;
            pausedAt = -1L;
        }
    }

    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        items.clear();
    }
}
