package org.libpag;

/**
 * Stand-in for the animation library's scale modes: how an animation fits its view.
 */
public class PAGScaleMode {
    public static final int None = 0;
    public static final int Stretch = 1;
    public static final int LetterBox = 2;
    public static final int Zoom = 3;
}
