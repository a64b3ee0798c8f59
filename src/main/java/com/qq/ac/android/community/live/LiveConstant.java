/*
 * Singleton mapping a live anchor to its report tag: only RECOMMEND anchors yield "recommend", and
 * every other type yields "feeds".
 */
package com.qq.ac.android.community.live;

import com.qq.ac.android.community.live.data.AnchorType;
import com.qq.ac.android.community.live.data.LiveAnchor;

public final class LiveConstant {
    public static final LiveConstant INSTANCE = new LiveConstant();

    private LiveConstant() {
    }

    public final String getTypeTag(LiveAnchor liveAnchor) {
        return liveAnchor.getType() == AnchorType.RECOMMEND ? "recommend" : "feeds";
    }
}
