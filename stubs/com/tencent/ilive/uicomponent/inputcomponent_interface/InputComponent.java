package com.tencent.ilive.uicomponent.inputcomponent_interface;

import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.uicomponent.UIOuter;

/** Stand-in for the live SDK's chat input component type (outside SDK, not served), with its adapter (the host's toast). */
public interface InputComponent extends UIOuter {
    interface InputComponentAdapter {
        ToastInterface getToast();
    }
}
