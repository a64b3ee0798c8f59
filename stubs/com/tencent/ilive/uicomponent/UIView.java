package com.tencent.ilive.uicomponent;

/** Stand-in for the live SDK's component view type (outside SDK, not served): a view that a component shows. */
public interface UIView {
}
