/*
 * Maps accelerometer readings to one of four rotation values (0, 90, 180, 270) and reports each
 * change through a TVKRotationCallback. start registers the anonymous listener with the system
 * SensorManager and stop unregisters it, with mHasStarted making a repeated call to either one a
 * no-op. The listener and start share mRotation, while mCurrentDegree holds the last value the
 * listener reported.
 */
package com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class TVKAccelerometer {
    public static final int DEGREE0 = 0;
    public static final int DEGREE90 = 90;
    public static final int DEGREE180 = 180;
    public static final int DEGREE270 = 270;
    private int mRotation;
    private SensorManager mSensorManager = null;
    private boolean mHasStarted = false;
    private int mCurrentDegree = DEGREE90;
    private TVKRotationCallback mCallback = null;

    private SensorEventListener accListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Events from any other sensor type are ignored entirely, so neither mRotation nor
            // mCurrentDegree changes for them.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float x = event.values[SensorManager.DATA_X];
                float y = event.values[SensorManager.DATA_Y];
                // When both axes are at or below 3, mRotation keeps its previous value. Example:
                // x=5, y=-2 gives |x|>|y| and x>0, so 0; x=1, y=-7 gives |y|>|x| and y<0, so 270.
                if ((Math.abs(x) > 3 || Math.abs(y) > 3)) {
                    if (Math.abs(x) > Math.abs(y)) {
                        // 芯片水平时候，区分正常与反转
                        if (x > 0) {
                            mRotation = DEGREE0;
                        } else {
                            mRotation = DEGREE180;
                        }
                    } else {
                        // 芯片竖立时候，区分横屏与直屏
                        if (y > 0) {
                            mRotation = DEGREE90;
                        } else {
                            mRotation = DEGREE270;
                        }
                    }
                }
                // mCurrentDegree starts at 90, so a first reading of 90 produces no callback; it
                // only advances while a callback is set.
                if (mRotation != mCurrentDegree && null != mCallback) {
                    mCallback.notifyRotationChanged(mRotation);
                    mCurrentDegree = mRotation;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    public TVKAccelerometer(Context context, TVKRotationCallback cb) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Starts at 90, which matches the initial mCurrentDegree and the value start restores.
        mRotation = DEGREE90;
        mCallback = cb;
    }

    public void start() {
        if (mHasStarted) {
            return;
        }
        mHasStarted = true;

        mRotation = DEGREE90;
        // Any Throwable from registration is swallowed, and mHasStarted stays true.
        try {
            mSensorManager.registerListener(accListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Throwable e) {
        }
    }

    public void stop() {
        if (!mHasStarted) {
            return;
        }
        mHasStarted = false;
        mSensorManager.unregisterListener(accListener);
        mCallback = null;
    }

}
