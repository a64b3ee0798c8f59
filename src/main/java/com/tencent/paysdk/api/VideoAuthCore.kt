/*
 * Public top-level log tag for the api package.
 */
package com.tencent.paysdk.api

const val TAG = "VideoAuthCore"
