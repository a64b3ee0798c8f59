/*
 * Mutable per-page state with a payload, counters and flags, all public; dirty starts false.
 */
package app.model;

public class PageState {
    public Object data;
    public boolean dirty = false;
    public int count;
    public int retryCount;
    public boolean visible;
    public boolean loaded;
}
