/*
 * Mutable width and height pair filled by the native frame and design size queries.
 */
package org.cocos2dx.spine.bean;

public class FrameSize {
    public float width;
    public float height;
}
