package com.qq.ac.android.view.interfacev;

/**
 * @Description: activity启动或者关闭动画结束的通知借口
 */
public interface IActivityAnim {
    /**
     * activity动画执行完毕的通知
     */
    void onAnimFinished();
}
