package com.qq.ac.android.library.common.hybride.base;

/**
 * The page host a hybrid call comes from: a Weex page or a web page.
 */
public enum EHybridType {
    WEEX,
    WEB
}
