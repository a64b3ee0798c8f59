/*
 * Holds a probe target address, its root ProbeItem and a trigger point, which defaults to -1 when
 * the two-argument constructor is used.
 */
package com.tencent.highway.netprobe;

import android.text.TextUtils;

public class ProbeRequest
{
  private String ip;
  
  ProbeItem root;
  
  int trigglePoint;
  
  public ProbeRequest(String ip, ProbeItem root)
  {
    this(ip, -1, root);
  }
  
  public ProbeRequest(String ip, int trigglePoint, ProbeItem root)
  {
    this.ip = ip;
    this.root = root;
    this.trigglePoint = trigglePoint;
  }
  
  public String getIp()
  {
    return this.ip;
  }
  
  @Override
  public String toString()
  {
    // A null or empty address prints as a fixed placeholder instead of null.
    if (TextUtils.isEmpty(this.ip)) {
      return "unkonw";
    }
    return this.ip;
  }
}
