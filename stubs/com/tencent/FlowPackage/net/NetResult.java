package com.tencent.FlowPackage.net;

import java.io.Serializable;

/**
 * Stand-in for the carrier data-package SDK's request outcome (part of the SDK kept in the tree),
 * handed to NetHandler in the message's data: whether the network was reachable and whether the
 * request succeeded.
 */
public class NetResult implements Serializable {
    private boolean netAvailable;
    private boolean success;

    public boolean isNetAvailable() {
        return netAvailable;
    }

    public boolean isSuccess() {
        return success;
    }
}
