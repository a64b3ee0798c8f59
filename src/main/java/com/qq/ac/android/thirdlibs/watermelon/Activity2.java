package com.qq.ac.android.thirdlibs.watermelon;

import android.app.Activity;
import android.os.Bundle;

import com.qq.ac.android.library.util.AppFeatureUtil;
import com.qq.ac.android.library.util.LogUtil;

/**
 * Only asks AppFeatureUtil to start its service, then closes without showing any content.
 */
public class Activity2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("Watermelon", "onCreate");
        AppFeatureUtil.startService();
        LogUtil.log("Watermelon", "PublicUtil.startService()");
        finish();
    }
}
