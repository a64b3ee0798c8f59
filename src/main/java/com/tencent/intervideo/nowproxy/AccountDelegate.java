/*
 * Callback with one method that returns account information as a Bundle; implementations reach the
 * entry through NowProxy.setAccountDelegate.
 */
package com.tencent.intervideo.nowproxy;

import android.os.Bundle;

/*
 *  主程序提供当前登入状态，由主程序接入实现
 *
 */

public interface AccountDelegate {
    Bundle onGetAccountInfo();
};
