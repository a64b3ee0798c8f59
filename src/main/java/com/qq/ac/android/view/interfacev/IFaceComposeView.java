/*
 * Single callback reporting a face-compose result as three ints: code, characteristic and scene.
 */
package com.qq.ac.android.view.interfacev;

public interface IFaceComposeView {

    void onFaceComposed(int code, int characteristic, int scene);
}
