/*
 * A tab item that exposes its view, reacts to selection changes and toggles a message dot.
 */
package com.qq.ac.android.view.tablayout;

import android.view.View;

/**
 * Top Tab View
 */
public interface TopTabView {

    View getView();

    void onTabSelected();

    void onTabUnselected();

    void showMsgDot();

    void hideMsgDot();
}
