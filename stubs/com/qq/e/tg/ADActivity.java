package com.qq.e.tg;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's ad display activity (outside SDK, not served): no ad network runs
 * here, so it shows nothing of its own.
 */
public class ADActivity extends Activity {
}
