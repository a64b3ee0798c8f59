// Stand-in for the QUIC transport SDK's connection statistics (the native QUIC engine is not
// served): the stand-in request fills nothing in.
package com.tencent.qqlive.modules.vb.tquic.impl;

public class TnetStats {
}
