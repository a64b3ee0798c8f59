/*
 * Empty interface that declares no members, so implementers gain no methods.
 */
package com.qq.ac.android.evrovik.interfacev;

public interface IEvroVik {
}
