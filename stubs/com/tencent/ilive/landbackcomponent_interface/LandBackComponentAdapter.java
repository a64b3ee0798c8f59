package com.tencent.ilive.landbackcomponent_interface;

/** Stand-in for the live SDK's landscape back button adapter type (outside SDK, not served): what the host gives the button (nothing it calls). */
public interface LandBackComponentAdapter {
}
