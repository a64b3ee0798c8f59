package jq;

/** Stand-in for the danmaku engine's play timer, handed to the view's callback; its time in ms. */
public class f_2 {
    public long a;
}
