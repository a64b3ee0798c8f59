/*
 * Activity that shows no content. It logs under the "Watermelon" tag and finishes during onCreate.
 */
package com.qq.ac.android.thirdlibs.watermelon;

import android.app.Activity;
import android.os.Bundle;

import com.qq.ac.android.utils.LogUtil;

public class Activity1 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("Watermelon", "onCreate");
        // Calling finish inside onCreate ends the activity before it ever becomes visible.
        finish();
    }
}
