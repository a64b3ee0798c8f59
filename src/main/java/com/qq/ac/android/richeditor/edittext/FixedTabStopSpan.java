/*
 * Tab stop span with one fixed offset, 30 converted through NumberExtKt.toInt.
 */
package com.qq.ac.android.richeditor.edittext;

import android.text.style.TabStopSpan;

import com.qq.ac.android.utils.NumberExtKt;

/**
 * 固定缩进span
 */
public final class FixedTabStopSpan extends TabStopSpan.Standard {

    public FixedTabStopSpan() {
        super(NumberExtKt.toInt(30));
    }

}
