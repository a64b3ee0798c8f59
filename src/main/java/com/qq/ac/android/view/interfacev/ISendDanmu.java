/*
 * Reports a sent danmu item and shows the current danmu count.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.DanmuInfo;

public interface ISendDanmu {

    void showDanmuSent(DanmuInfo danmuInfo);

    void showDanmuCount(int count);

}
