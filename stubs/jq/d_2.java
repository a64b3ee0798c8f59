package jq;

/** Stand-in for the danmaku engine's item under its other shortened name (see BaseDanmaku). */
public class d_2 extends BaseDanmaku {
}
