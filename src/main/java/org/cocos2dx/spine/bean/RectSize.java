/*
 * Rectangle built around a touch point and used to test screen points. setPointRange must run
 * first, because every edge defaults to 0. The hit test is inclusive on all four edges.
 */
package org.cocos2dx.spine.bean;

import android.util.Log;

public class RectSize {
    public static final String TAG = "RectSize";

    public float left;
    public float right;
    public float top;
    public float bottom;

    //以点击点为中心
    public void setPointRange(float touchX, float touchY, float rangeX, float rangeY) {
        // For a touch at (100,200) with range (20,30), the edges become left 80, right 120, top
        // 170 and bottom 230.
        left = touchX - rangeX;
        right = touchX + rangeX;
        top = touchY - rangeY;
        bottom = touchY + rangeY;
    }

    public boolean onCheckInRegion(float screenX, float screenY) {
        // Edges count as inside: (120,230) matches the example rectangle. A negative range makes
        // left exceed right, so nothing matches.
        if ((screenX >= left && screenX <= right) && (screenY >= top && screenY <= bottom)) {
            Log.d(TAG, "onCheckClickRegion true");
            return true;
        } else {
            return false;
        }
    }
}
