package com.tencent.ilive.uicomponent;

/** Stand-in for the live SDK's component view model type (outside SDK, not served). */
public interface UIViewModel {
}
