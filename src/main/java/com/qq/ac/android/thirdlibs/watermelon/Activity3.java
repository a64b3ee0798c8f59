/*
 * Activity with no layout and no logging. It closes immediately by calling finish inside onCreate.
 */
package com.qq.ac.android.thirdlibs.watermelon;

import android.app.Activity;
import android.os.Bundle;

public class Activity3 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
