/*
 * Empty marker type for tab entries; it declares no methods.
 */
package com.qq.ac.android.view.tablayout.slidingTab.listener;

public interface CustomTabEntity {
}
