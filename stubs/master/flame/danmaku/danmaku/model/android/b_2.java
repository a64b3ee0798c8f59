package master.flame.danmaku.danmaku.model.android;

/** Stand-in for the danmaku engine's cache stuffer base, with the proxy told around drawing an item. */
public abstract class b_2 {

    public abstract static class a_2 {
        public abstract void prepareDrawing(jq.d_2 danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(jq.d_2 danmaku);
    }
}
