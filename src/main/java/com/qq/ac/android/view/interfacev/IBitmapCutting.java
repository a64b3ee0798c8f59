/*
 * Start and finish callbacks for a bitmap cut; the finish callback receives the result path.
 */
package com.qq.ac.android.view.interfacev;

public interface IBitmapCutting {
    void onCutStart();

    void onCutFinish(String path);
}
