package com.tencent.falco.base.libapi.network;

/** Stand-in for the live SDK's network listener (outside SDK, not served): told when the network closes or comes back. */
public interface OnNetworkListener {
    void onNetWorkChange(boolean closed, boolean available);
}
