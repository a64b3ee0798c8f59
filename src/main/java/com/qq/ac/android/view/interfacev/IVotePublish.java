/*
 * Declares no methods of its own, only what it inherits from IView.
 */
package com.qq.ac.android.view.interfacev;

public interface IVotePublish extends IView {




}
