/*
 * Single callback through which a FlagResult from the message model reaches the implementing view.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.model.message.FlagResult;

public interface INewFlag {
    void OnShowFlag(FlagResult result);
}
