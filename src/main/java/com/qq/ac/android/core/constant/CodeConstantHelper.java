/*
 * Singleton whose one check, isAuthError, is true for the six codes -5006 through -5001 and false
 * for everything else, including -5000 and -5007.
 */
package com.qq.ac.android.core.constant;

public final class CodeConstantHelper {
    public static final CodeConstantHelper INSTANCE = new CodeConstantHelper();

    private CodeConstantHelper() {
    }

    public final boolean isAuthError(int code) {
        return code == -5001 || code == -5002 || code == -5003 || code == -5004 || code == -5005 || code == -5006;
    }
}
