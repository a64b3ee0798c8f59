/*
 * Contract for a host that can play its exit animation on request.
 */
package com.qq.ac.android.community.gallery;

public interface IActivityAnim {
    void playExitAnim();
}
