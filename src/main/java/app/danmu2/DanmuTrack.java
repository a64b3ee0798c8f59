/*
 * One lane: its width, the y given to its items, and their speed.
 */
package app.danmu2;

public class DanmuTrack {
    public int width;
    public int offsetX;
    public float speed = 3;
}
