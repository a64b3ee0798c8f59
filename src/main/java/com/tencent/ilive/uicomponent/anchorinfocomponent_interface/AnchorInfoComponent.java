package com.tencent.ilive.uicomponent.anchorinfocomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * Anchor info UI driven by the host. The host sets the name, avatar, extra info, button display
 * and follow state.
 */
public interface AnchorInfoComponent extends UIOuter {
    void init(AnchorInfoAdapter adapter);
    void setCallback(AnchorInfoCallback callback);

    /**
     * 填充主播昵称
     *
     * @param anchorName
     */
    void fillAnchorName(String anchorName);

    /**
     * 填充主播头像
     * @param anchorAvator
     */
    void fillAnchorHeadImg(String anchorAvator);

    /**
     * 填充主播附加信息
     *
     * @param extInfo
     */
    void fillAnchorExtInfo(String extInfo);

    /**
     * 显示按钮
     *
     * @param display
     */
    void setAnchorInfoEnable(boolean display);

    /**
     * 更新主播关注状态
     * @param isFollow
     */
    void updateFollowState(boolean isFollow);

}
