package com.qq.ac.android.view.interfacev;

/**
 * @Description: 本地专题列表页
 */
public interface ITopicList extends IView {
}
