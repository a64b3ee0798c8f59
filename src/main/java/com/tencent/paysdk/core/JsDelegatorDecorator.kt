/*
 * Declares a file-private log tag, visible only inside this file.
 */
package com.tencent.paysdk.core

private const val TAG = "JsDelegatorDecorator"
