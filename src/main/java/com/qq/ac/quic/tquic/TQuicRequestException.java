/*
 * A checked exception whose message reads like "id failed:12" for error code 12.
 */
package com.qq.ac.quic.tquic;

public final class TQuicRequestException extends Exception {

  public TQuicRequestException(String requestID, int errorCode) {
    super(requestID + " failed:" + errorCode);
  }

}
