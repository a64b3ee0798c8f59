package com.tencent.ilive.landbackcomponent_interface;

/** Stand-in for the live SDK's landscape back button listener type (outside SDK, not served): told of a tap on the button. */
public interface OnBackClickListener {
    void onBackClick();
}
