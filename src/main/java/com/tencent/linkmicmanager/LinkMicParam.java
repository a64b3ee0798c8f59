/*
 * Setters through which callers give a link-mic user its inputs: link type, free-form params, room
 * id, both user ids, signature bytes, root view, render rect and bitmap. Only the local uid can be
 * read back.
 */
package com.tencent.linkmicmanager;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import java.util.Map;

public interface LinkMicParam {

    /**
     * 连麦类型
     */
    void setLinkMicType(int linkMicType);

    /**
     * 自定义参数
     */
    void setParams(Map<String, Object> inputParameter);

    /**
     * 房间id
     */
    void setRoomId(long roomId);

    /**
     * 本方用户id
     */
    String getUid();
    /**
     * Pairs with getUid; the local id is given as a tinyId string.
     */
    void setUid(String tinyId);

    /**
     * 对方用户id
     */
    void setToUid(String tinyId);

    /**
     * roomKey 对应 SigInfo
     */
    void setSig(byte[] roomKeyStr);

    /**
     * 设置大屏rootView
     */
    void setRootView(View rootView);

    /**
     * 设置大屏rect，只有跨房间会使用到
     */
    void setRenderRect(Rect rect);

    /**
     * 设置连麦图片
     */
    void setVideoSourceBitmap(Bitmap bitmap);
}
