/*
 * Marker view contract for publishing that adds nothing to IView.
 */
package com.qq.ac.android.view.interfacev;

public interface IPublish extends IView {
}
