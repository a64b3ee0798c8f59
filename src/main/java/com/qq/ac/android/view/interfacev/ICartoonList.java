/*
 * View contract for an animation list page: shows a loaded response or reports a load failure.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.AnimationListResponse;

/**
 * @Description: 专区列表页
 */
public interface ICartoonList extends IView {
    void onLoadError();

    void showAnimationList(AnimationListResponse response);
}
