/*
 * Declares an empty utility class with no fields or methods.
 */
package com.qq.ac.android.live.gift.utils;

public class NotchUtil {
}
