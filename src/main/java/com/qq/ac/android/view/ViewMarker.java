package com.qq.ac.android.view;

/**
 * Marker interface without members.
 */
public interface ViewMarker {
}
