// Stand-in for the hot-fix library's developer screen (outside code, not served): the app's
// RFixDevActivity extends it. Here it is a plain Activity with no patch tools on it.
package com.tencent.rfix.lib.dev;

import android.app.Activity;

public abstract class AbsRFixDevActivity extends Activity {
}
