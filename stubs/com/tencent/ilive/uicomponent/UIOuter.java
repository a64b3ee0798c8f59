package com.tencent.ilive.uicomponent;

/**
 * Stand-in for the live SDK's component type (outside SDK, not served): what a room page's module
 * holds of a UI component.
 */
public interface UIOuter {
}
