/*
 * Declares no fields or methods; it has only the default constructor.
 */
package com.qq.ac.android.view.tablayout.slidingTab.widget;

public class UnreadMsgUtils {
}
