/*
 * Each dialog step shows itself and keeps the step that comes after it.
 */
package com.qq.ac.android.main.dialog;

import android.content.Context;

public interface DialogNode {
    void show(Context context);

    void setNext(DialogNode node);
}
