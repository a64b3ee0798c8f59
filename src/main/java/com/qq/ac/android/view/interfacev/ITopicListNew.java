package com.qq.ac.android.view.interfacev;

/**
 * @Description: 新的内容专题列表页
 */
public interface ITopicListNew extends IView {
}
