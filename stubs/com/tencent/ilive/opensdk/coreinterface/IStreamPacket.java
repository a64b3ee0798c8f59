package com.tencent.ilive.opensdk.coreinterface;

/**
 * Stand-in for the live AV SDK's stream output listener (outside SDK, not served): told of each
 * frame a capture source or filter puts out.
 */
public interface IStreamPacket {
    boolean onDataArrived(ICoreFrame frame);
}
