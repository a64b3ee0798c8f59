/*
 * Declares an empty final class with no fields or methods.
 */
package com.qq.ac.android.model;

public final class SuperTopicListModel {
}
