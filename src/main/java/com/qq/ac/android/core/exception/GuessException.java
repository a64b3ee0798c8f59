/*
 * Checked exception carrying a numeric error code and, when built with the three-argument
 * constructor, a GuessBean of new odds; the two-argument constructor leaves newOddsInfo null.
 */
package com.qq.ac.android.core.exception;

import com.qq.ac.android.bean.GuessBean;

public class GuessException extends Exception {

    public int errorCode;
    public GuessBean newOddsInfo;

    public GuessException(String message, int error_code, GuessBean newOddsInfo) {
        super(message);
        this.errorCode = error_code;
        this.newOddsInfo = newOddsInfo;
    }

    public GuessException(String message, int error_code) {
        super(message);
        this.errorCode = error_code;
    }

    public int getError_code() {
        return errorCode;
    }

    public GuessBean getNewOddsInfo() {
        return newOddsInfo;
    }

}
