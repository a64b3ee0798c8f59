/*
 * Callback reporting success, or failure with an optional password string.
 */
package com.qq.ac.android.teen.interfacev;

public interface ITeenPwd {
    void onSuccess();

    void onFail(String pwd);

    final class DefaultImpls {
        // onFail 的默认参数调用入口
        public static void onFail$default(ITeenPwd receiver, String pwd, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onFail");
            }
            // Bit 1 of mask selects the default and passes null instead of pwd; a non-null handler
            // is rejected before that.
            receiver.onFail((mask & 1) != 0 ? null : pwd);
        }
    }
}
