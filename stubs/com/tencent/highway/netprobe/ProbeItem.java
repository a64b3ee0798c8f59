package com.tencent.highway.netprobe;

/**
 * Stand-in for the network-acceleration SDK's probe item (outside SDK, not served): the root item
 * a probe request carries.
 */
public class ProbeItem {
}
