/*
 * Carries the data of one result: an action code, an account, an app name, a time, an array of
 * byte payloads and an error message as raw bytes, with the error code kept by the base result.
 * Getters return the stored arrays themselves, so changes made by a caller show up here.
 */
package com.tencent.wns.wtlogin;

import java.util.Arrays;

public class WtStatePassResult extends WtBaseResult {
   private int action;
   private byte[] appName;
   private byte[][] data;
   private byte[] errMsg;
   private long time;
   private String userAccount;

   public int getAction() {
      return this.action;
   }

   public byte[] getAppName() {
      return this.appName;
   }

   public byte[][] getData() {
      return this.data;
   }

   public byte[] getErrMsg() {
      return this.errMsg;
   }

   public long getTime() {
      return this.time;
   }

   public String getUserAccount() {
      return this.userAccount;
   }

   public void setAction(int action) {
      this.action = action;
   }

   public void setAppName(byte[] appName) {
      this.appName = appName;
   }

   public void setData(byte[][] data) {
      this.data = data;
   }

   public void setErrMsg(byte[] errMsg) {
      this.errMsg = errMsg;
   }

   public void setTime(long time) {
      this.time = time;
   }

   public void setUserAccount(String userAccount) {
      this.userAccount = userAccount;
   }

   /**
    * Prints appName as a list of byte values and decodes errMsg with the platform default charset,
    * showing nothing for a null message; data and time are left out.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("WtStatePassResult [action=");
      builder.append(this.action);
      builder.append(", userAccount=");
      builder.append(this.userAccount);
      builder.append(", appName=");
      builder.append(Arrays.toString(this.appName));
      builder.append(", errMsg=");
      String errText;
      if(this.errMsg == null) {
         errText = "";
      } else {
         errText = new String(this.errMsg);
      }

      builder.append(errText);
      builder.append(", ret=");
      builder.append(this.getErrCode());
      builder.append("]");
      return builder.toString();
   }
}
