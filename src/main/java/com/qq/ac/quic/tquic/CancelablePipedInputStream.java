/*
 * A piped input stream whose single-byte reads can be stopped by calling cancel.
 */
package com.qq.ac.quic.tquic;

import java.io.IOException;
import java.io.PipedInputStream;

/**
 * 可取消读取的管道流
 */
public final class CancelablePipedInputStream extends PipedInputStream {

  public final Object lock;
  public boolean canceled;

  public CancelablePipedInputStream(int pipeSize) {
    super(pipeSize);
    this.lock = new Object();
  }

  public final void cancel() {
    synchronized (lock) {
      canceled = true;
    }
  }

  @Override
  public int read() throws IOException {
    // Cancellation is checked only after the base read returns, so a blocked read keeps waiting.
    // Once canceled, the byte just read is dropped and an IOException is thrown instead.
    int result = super.read();
    synchronized (lock) {
      if (canceled) {
        throw new IOException("isCanceled");
      }
    }
    return result;
  }
}
