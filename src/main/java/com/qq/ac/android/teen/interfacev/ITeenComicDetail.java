/*
 * Callback for lock-state changes and data loading of a comic detail view.
 */
package com.qq.ac.android.teen.interfacev;

public interface ITeenComicDetail {
    void onLockChanged(boolean isFreeLock);
    void onDataLoaded();
}
