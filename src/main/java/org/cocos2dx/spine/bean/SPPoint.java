/*
 * x and y pair that native code fills and onConvertToScreenSize returns.
 */
package org.cocos2dx.spine.bean;

public class SPPoint {
    public float x;
    public float y;
}
