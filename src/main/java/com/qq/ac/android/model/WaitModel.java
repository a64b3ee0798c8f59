package com.qq.ac.android.model;

/**
 * Holds no state; requests live in the WaitModel$ classes.
 */
public final class WaitModel {
}
