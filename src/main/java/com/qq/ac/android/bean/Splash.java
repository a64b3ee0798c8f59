/*
 * Splash banner that adds a display time window, full-screen and repeat flags, and a secret string
 * to the BannerDetail fields.
 */
package com.qq.ac.android.bean;

public class Splash extends BannerDetail {
  public String secret;
  
  public int full;
  
  public int repeat;
  
  public long start_time;
  
  public long end_time;
  
  public boolean isAvailable() {
    // Epoch seconds, so start_time and end_time must also be in seconds.
    long curTime = System.currentTimeMillis() / 1000L;
    // Both bounds zero means no time limit; otherwise start is inclusive and end exclusive, e.g.
    // start 100 and end 200 accept 199 but reject 200.
    return ((this.start_time == 0L && this.end_time == 0L) || (curTime >= this.start_time && curTime < this.end_time));
  }
  
  public boolean isFullScreen() {
    // Only the value 2 counts; any other value, including 0, is treated as not full screen.
    return (this.full == 2);
  }
  
  public boolean needRepeat() {
    return (this.repeat == 2);
  }
  
  public String getMd5() {
    return this.secret;
  }
}
