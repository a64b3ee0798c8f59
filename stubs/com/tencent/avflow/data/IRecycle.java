package com.tencent.avflow.data;

/**
 * Stand-in for the AV pipeline library's pooled object (outside SDK, not served): an object that
 * RecycleMap hands out again once it has cleared itself.
 */
public interface IRecycle {
    void onReset();
}
