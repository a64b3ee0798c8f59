package com.qq.ac.android.constant;

public interface HttpConstant {
    /**
     * Both values are in milliseconds: connecting gives up after 5 s and reading after 10 s.
     */
    public static final int TIMEOUT_CONNECT = 5 * 1000;     // timeout for connect
    public static final int TIMEOUT_READ = 10 * 1000;       // timeout for read data
}
