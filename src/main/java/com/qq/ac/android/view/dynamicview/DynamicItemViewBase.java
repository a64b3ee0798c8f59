/*
 * Empty generic marker interface that declares only the type parameter T.
 */
package com.qq.ac.android.view.dynamicview;

public interface DynamicItemViewBase<T> {}
