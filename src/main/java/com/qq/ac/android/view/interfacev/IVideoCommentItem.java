/*
 * Declares no methods; implementing it adds no behaviour.
 */
package com.qq.ac.android.view.interfacev;

public interface IVideoCommentItem {

}
