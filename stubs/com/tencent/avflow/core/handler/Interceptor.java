package com.tencent.avflow.core.handler;

import com.tencent.avflow.core.dataitem.AVBuffer;

/**
 * Stand-in for the AV pipeline library's handler interceptor (outside SDK, not served): it sees a
 * frame coming in, being run and going out, and a worker thread's loop, and gives the handler's
 * return code.
 */
public interface Interceptor {
    int in(IHandler handler, AVBuffer frameBuffer);

    int run(IHandler handler, AVBuffer frameBuffer);

    int out(IHandler handler, AVBuffer frameBuffer);

    int runLoop(IHandler handler);
}
