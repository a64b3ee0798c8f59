/*
 * Interface that declares no members, so it supplies no constants or methods.
 */
package com.qq.ac.android.core.constant;

public interface CodeConstant {
}
