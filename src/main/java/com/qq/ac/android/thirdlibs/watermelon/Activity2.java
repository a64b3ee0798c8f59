package com.qq.ac.android.thirdlibs.watermelon;

import android.app.Activity;
import android.os.Bundle;

import com.qq.ac.android.library.util.PublicUtil;
import com.qq.ac.android.utils.LogUtil;

/**
 * Only asks PublicUtil to start its service, then closes without showing any content.
 */
public class Activity2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("Watermelon", "onCreate");
        PublicUtil.startService();
        LogUtil.log("Watermelon", "PublicUtil.startService()");
        finish();
    }
}
