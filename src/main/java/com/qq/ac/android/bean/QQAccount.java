/*
 * Mutable account record: adds a uid, three string keys and two byte-array fields to BaseAccount,
 * with no checks.
 */
package com.qq.ac.android.bean;

public class QQAccount extends BaseAccount {
  public String uid;
  public String skey;
  public String pskey;
  public byte[] A2;
  public byte[] st;
  public String lskey;
}
