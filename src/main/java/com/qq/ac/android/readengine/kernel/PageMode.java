package com.qq.ac.android.readengine.kernel;

/**
 * 类功能：翻页模式
 */

public class PageMode {

}
