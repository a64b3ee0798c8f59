package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.FansInfo;

import java.util.List;

/**
 * 我的粉丝页面接口
 *
 */
public interface IFans {

    /**
     * 显示粉丝数量
     */
    void showFansCount(int fansCount, int followCount);

    /**
     * 显示粉丝列表
     */
    void showFansList(int page, List<FansInfo> dataList, boolean hasNext);

    /**
     * 显示添加关注成功
     */
    void showFansAdded(FansInfo info);

    /**
     * 显示取消关注成功
     */
    void showFansRemoved(FansInfo info);
}
