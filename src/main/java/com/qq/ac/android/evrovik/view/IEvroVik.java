/*
 * Empty interface with no members, implemented by the two panel views in this package.
 */
package com.qq.ac.android.evrovik.view;

public interface IEvroVik {
}
