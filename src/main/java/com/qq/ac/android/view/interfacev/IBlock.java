/*
 * Lets a block be asked to refresh and to show or hide itself.
 */
package com.qq.ac.android.view.interfacev;

public interface IBlock {
    void onBlockRefresh();

    void setBlockVisible(boolean isVisible);

}
