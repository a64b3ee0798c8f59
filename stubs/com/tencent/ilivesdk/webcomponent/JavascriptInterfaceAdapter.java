package com.tencent.ilivesdk.webcomponent;

/** Stand-in for the live SDK's host hook for the web component's script modules (outside SDK, not served): nothing in the tree asks anything of it. */
public interface JavascriptInterfaceAdapter {
}
