package com.tencent.FlowPackage.callback;

/**
 * Stand-in for the carrier data-package SDK's checked result type (part of the SDK kept in the
 * tree): a result that says whether it holds valid data.
 */
public interface InfoCallback {
    boolean checkValid();
}
