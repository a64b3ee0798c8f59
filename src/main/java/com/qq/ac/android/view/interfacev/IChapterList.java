/*
 * A marker that adds nothing to IView; it only gives chapter-list views a type of their own.
 */
package com.qq.ac.android.view.interfacev;

public interface IChapterList extends IView {}
