package com.qq.ac.android.view.interfacev;

/**
 * @Description: 标签专题页
 */
public interface ITopicInfoList extends ITopic {
}
