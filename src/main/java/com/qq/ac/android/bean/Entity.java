/*
 * Declares an empty abstract base type, adding no fields or methods.
 */
package com.qq.ac.android.bean;

public abstract class Entity {
}
