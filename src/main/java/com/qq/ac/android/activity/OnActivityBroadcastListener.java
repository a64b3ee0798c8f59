/*
 * Declares one callback that passes a received broadcast's context and intent on to an activity.
 */
package com.qq.ac.android.activity;

import android.content.Context;
import android.content.Intent;

/***
 * Receives a broadcast.
 *
 */
public interface OnActivityBroadcastListener
{

    void onBroadcastReceived(Context context, Intent intent);

}
