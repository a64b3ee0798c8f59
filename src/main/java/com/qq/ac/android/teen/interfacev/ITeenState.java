/*
 * Callback for teen-mode state being reset or changed with new data.
 */
package com.qq.ac.android.teen.interfacev;

import com.qq.ac.android.teen.bean.TeenStateData;

public interface ITeenState {

    void onStateReset();

    void onStateChanged(TeenStateData data);
}
