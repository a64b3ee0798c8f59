package jq;

/**
 * Stand-in for the danmaku (bullet comment) engine's item, which no registry serves; the player's
 * danmaku view and cache stuffer call it under these shortened names. One comment: its text (c),
 * text size in px (l), text colour (g), shadow colour (j), padding (n), priority (o), live flag (z),
 * whether it is drawn without a background (D), its measured width and height (p, q) and its time.
 */
public class BaseDanmaku {
    public CharSequence c;
    public float l;
    public int g;
    public int j;
    public int n;
    public byte o;
    public boolean z;
    public boolean D;
    public float p;
    public float q;
    private long time;

    /** Sets the play time, in ms, at which the comment is shown. */
    public void A(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
