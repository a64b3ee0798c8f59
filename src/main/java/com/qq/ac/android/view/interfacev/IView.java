/*
 * Declares no methods; IUser extends it, so a view can be typed without extra obligations.
 */
package com.qq.ac.android.view.interfacev;

public interface IView {
    // mvp中view抽象类
}
