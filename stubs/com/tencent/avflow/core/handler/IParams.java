package com.tencent.avflow.core.handler;

/**
 * Stand-in for the AV pipeline library's handler parameters type (outside SDK, not served).
 */
public interface IParams {
}
