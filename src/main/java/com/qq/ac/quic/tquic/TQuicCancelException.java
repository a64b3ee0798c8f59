/*
 * A checked exception whose message is the request id followed by " canceled".
 */
package com.qq.ac.quic.tquic;

public final class TQuicCancelException extends Exception {

  public TQuicCancelException(String requestID) {
    super(requestID + " canceled");
  }
}
