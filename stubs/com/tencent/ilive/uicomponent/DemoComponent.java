package com.tencent.ilive.uicomponent;

/** Stand-in for the live SDK's demo component type (outside SDK, not served): a text that can be set and tapped. */
public interface DemoComponent extends UIOuter {
    void setText(String text);

    void addTextClickListener(DemoTextClickListener listener);

    interface DemoTextClickListener {
        void onClick();
    }
}
