package org.libpag;

/**
 * Stand-in for the animation library's composition: the size of an animation. This stand-in
 * reads no animation data, so a composition has no layers and no size.
 */
public class PAGComposition {
    public int width() {
        return 0;
    }

    public int height() {
        return 0;
    }

    public PAGLayer[] getLayersUnderPoint(float x, float y) {
        return new PAGLayer[0];
    }
}
