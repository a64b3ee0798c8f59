/*
 * Bone data fields that native code fills and onGetBone returns.
 */
package org.cocos2dx.spine.bean;

public class SPBone {
    public String dataName;
    public float dataX;
    public float dataY;
    public float worldX;
    public float worldY;
    public float length;
}
