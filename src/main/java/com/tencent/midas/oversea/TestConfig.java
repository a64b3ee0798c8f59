/*
 * Holds four mutable static return codes, each starting at 0.
 */
package com.tencent.midas.oversea;

public class TestConfig {

    public static int retCodeProvide = 0;
    public static int retCodeReProvide = 0;
    public static int retCodeInfo = 0;
    public static int retCodeOrder = 0;

}
