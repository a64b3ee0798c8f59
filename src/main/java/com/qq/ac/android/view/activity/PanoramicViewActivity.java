/*
 * Declares an Activity subclass with no behavior of its own.
 */
package com.qq.ac.android.view.activity;

import android.app.Activity;

public class PanoramicViewActivity extends Activity {
}
