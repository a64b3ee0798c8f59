/*
 * Empty marker interface with no methods, so it only tags the types that implement it.
 */
package com.qq.ac.android.bean;

public interface BaseTopic {

}
