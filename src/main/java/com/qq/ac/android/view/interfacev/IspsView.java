/*
 * Shows or hides a suspension item described by a Suspension bean.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.Suspension;

public interface IspsView {

    void showSuspension(Suspension suspension);
    void hideSuspension();
}
