/*
 * Reports whether a point at x, y lies inside the implementer.
 */
package app.danmu2;

public interface HitTester {
    boolean contains(float x, float y);
}
