// Stand-in for the long-connection SDK's compression interface (outside code, not served).
package com.tencent.wns.util.compress;

public interface ICompression {
    byte[] compress(byte[] data);

    byte[] decompress(byte[] data);
}
