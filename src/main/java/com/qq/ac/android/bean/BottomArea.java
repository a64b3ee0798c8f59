/*
 * Declares BottomArea as a subclass of Basic that adds no members of its own.
 */
package com.qq.ac.android.bean;

public class BottomArea extends Basic {
}
