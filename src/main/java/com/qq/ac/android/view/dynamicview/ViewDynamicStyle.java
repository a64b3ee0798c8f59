/*
 * Empty marker interface that declares no methods.
 */
package com.qq.ac.android.view.dynamicview;

public interface ViewDynamicStyle {
}
