package jq;

/** Stand-in for the danmaku engine's collection of items that a parser gives. */
public interface l_2 {
}
