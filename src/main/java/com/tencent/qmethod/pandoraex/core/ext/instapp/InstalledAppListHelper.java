/*
 * Exposes one mutable static package name string shared across the process.
 */
package com.tencent.qmethod.pandoraex.core.ext.instapp;

public class InstalledAppListHelper {

    public static String packageName = "com.qq.ac.android";
}
