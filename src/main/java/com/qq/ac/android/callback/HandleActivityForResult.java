/*
 * Lets a non-Activity object ask its host to start an activity for a result.
 */
package com.qq.ac.android.callback;

import android.content.Intent;

public interface HandleActivityForResult {
    public void startActivityForResult(Intent intent, int requestCode);
}
