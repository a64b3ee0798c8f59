package com.tencent.ilive.operatemorecomponent;

public interface OnOperateClick {

    /**
     * ItemsConfig has entries for BEAUTY through KEY_CHANGE_VIDEO_RATE. DEFAULT and MORE have no
     * config key.
     */
    enum OperateType {
        DEFAULT,    // 默认
        MORE,       // 更多
        BEAUTY,     // 美颜
        FILTER,     // 滤镜
        CAMERA,     // 镜头
        MIRROR,     // 镜像
        ADMIN,      // 管理员
        ADMIN_HISTORY, //管理记录
        RECORD_SCREEN,  // 录屏
        KEY_CHANGE_VIDEO_RATE   // 设置清晰度
    }

    /**
     * 操作回调
     */
    void onClick (OperateType type);
}
