package com.qq.ac.android.live.linkmic;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * The room's link-mic view: the visiting anchor's info and follow button, the PK score bar, time
 * and result, and the masks shown while an anchor is away.
 */
public interface LinkMicComponent extends UIOuter {
    interface ClickListener {
        void onAnchorInfoClick();

        void onFollowClick();
    }

    void onScreenOrientationChange(boolean isLandscape);

    void removeAllMask();

    void showMask(boolean isHomeField);

    void removeMask(boolean isHomeField);

    void setVisitAnchorInfo(String headerImg, String nickName, long uid, boolean isFollowed, boolean isUpStreamPK);

    void updateVisitAnchorFollowState(boolean followed);

    void onLinkMicStart(boolean isPKLinkMic, boolean isPkOngoing, boolean isUpStream);

    void showPkResult(int winner, boolean animate, boolean isUpStreamPK);

    void updatePkProgress(long hostAnchor, long visitAnchor);

    void updatePkTime(long leftTime);

    void setLinkMicVideoSize(int picHeight, int picYOffset, boolean isUpStreamPK);

    void onLinkMicFinish();

    void setOnClickListener(ClickListener listener);
}
