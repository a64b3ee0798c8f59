/*
 * Hands out increasing ids, starting at 0, from one atomic counter shared across the whole
 * process.
 */
package com.qq.ac.quic.util;

import java.util.concurrent.atomic.AtomicLong;

public final class RequestID {
  public static final RequestID instance = new RequestID();
  public static AtomicLong counter = new AtomicLong(0);

  private RequestID() {
  }

  public long nextId() {
    return counter.getAndIncrement();
  }
}
