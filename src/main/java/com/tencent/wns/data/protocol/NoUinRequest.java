/*
 * Logs in a client that has no uin yet by running a key agreement through the native OpenSSLNative
 * object. getBusiData creates that object, generates a public key for the id and WUP-encodes the
 * key and id into the request. requestSuccess then reads the assigned uin and the server public
 * key from the downstream Extra. It derives a shared key from the same object and id, decrypts
 * BusiBuff with it, and turns the decoded login response into a B2Ticket for the callback.
 * getBusiData must run before requestSuccess, because ecdh is only created there.
 */
package com.tencent.wns.data.protocol;

import QMF_SERVICE.WnsCmdLoginNoUinReq;
import QMF_SERVICE.WnsCmdLoginNoUinRsp;

import com.qq.jce.wup.UniAttribute;
import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdLoginRsp;
import com.tencent.wns.openssl.OpenSSLNative;
import com.tencent.wns.util.WupTool;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.EmptyCryptor;

import oicq.wlogin_sdk.tools.cryptor;

public class NoUinRequest extends Request {
   /**
    * The package name becomes the id that is sent in the request and passed to both key-generation
    * calls.
    */
   public NoUinRequest(String packagename,long uno) {
	   super(uno);
      this.setCommand("wns.loginnouin");
      this.setId(packagename);
   }

   public byte[] getBusiData() {
      WnsLog.i("NoUinRequest", "NoUinRequest getBusiData");

      try {
          // Each call makes a new native object, so requestSuccess works with the object from the
          // most recent call.
          ecdh = new OpenSSLNative();
          mKey = ecdh.generatePubKeyPro(mId);
      } catch (Throwable e) {
          WnsLog.i("NoUinRequest", "NoUinRequest getBusiData Faild", e);
          // Catching Throwable covers errors as well as exceptions; in either case the request has
          // no body.
          return null;
      }

      return WupTool.encodeWup(new WnsCmdLoginNoUinReq(mKey, mId));
   }

   public Cryptor getCryptor() {
      // The request goes out unencrypted; the response body is protected by the shared key derived
      // in requestSuccess instead.
      return new EmptyCryptor();
   }

   public String getId() {
      return mId;
   }

   public void requestFailed(int errorCode, String errorMsg) {
      WnsLog.e("NoUinRequest", String.format("[S:%d] ", new Object[]{Integer.valueOf(this.getSeqNo())}) + "NoUinRequest failed errCode = " + errorCode);
      if(mCallback != null) {
         // No uin has been assigned yet, so the failure is reported against uin 0.
         mCallback.onDataSendFailed(0L,errorCode, errorMsg,null);
      }

      statistic("wns.internal.login.b2", errorCode, "protocol = " + this.getProtocol());
   }

   public void requestSuccess(QmfDownstream downstream) {
      if(downstream == null) {
    	  return;
      }
      
      // If decoding Extra throws, uin stays 0 and serverKey stays null, which leads to the 526
      // failure below.
      long mUin = 0L;
      byte[] serverKey = null;
   
      try {
    	  UniAttribute attribute = new UniAttribute();
          attribute.b(downstream.Extra);
          WnsCmdLoginNoUinRsp noUinRsp = (WnsCmdLoginNoUinRsp)attribute.j("wns.loginnouin");
          mUin = noUinRsp.uin_id_ex;
          serverKey = noUinRsp.public_serverkey;
      } catch (Exception e) {
    	  WnsLog.e("NoUinRequest", "Extra Decode Failed", e);
      }

      // The uin is stored even when it is 0, before any of the outcomes below are chosen.
      this.setUIN(mUin);
      this.setResponseUin(mUin);
      byte[] busiBuff = downstream.BusiBuff; 
      byte[] body = null;
      
      if(serverKey == null) {
    	  if(this.mCallback != null) {
    		  this.mCallback.onDataSendFailed(mUin, 526, "服务器的公钥获取失败", null);
    	  }
      } else if(busiBuff != null) {
    	  try {
    		  // derive the shared key from the server's public key and decrypt the body with it
    		  byte[] shareKey = ecdh.generatePriKeyPro(serverKey, mId);
    		  if(shareKey != null) {
    			  body = cryptor.decrypt(busiBuff, 0, busiBuff.length, shareKey);
    		  }
    	  } catch (Exception e) {
    		   WnsLog.e("NoUinRequest", "Key Agree Failed", e);
    	   }
      } else {
    	  // busiBuff is null on this branch, so body is null and the response-read failure below
    	  // is reported.
    	  body = busiBuff;
      }
      if (serverKey == null) {
    	  // the failure has already been reported above
      } else if (body == null || body.length <= 0) {
    	  if (this.mCallback != null ) {
              this.mCallback.onDataSendFailed(mUin, 526, "服务器回应读取失败", null);
          }
      } else {
    	  WnsLog.i("NoUinRequest", String.format("[S:%d] ", new Object[]{Integer.valueOf(this.getSeqNo())}) + "UinRequest success");

          WnsCmdLoginRsp loginRsp = (WnsCmdLoginRsp)WupTool.decodeWup(WnsCmdLoginRsp.class, body);
          if(loginRsp == null) {
        	  WnsLog.e("NoUinRequest", "WnsCmdLoginRsp null");
              if(this.mCallback != null) {
                  this.mCallback.onDataSendFailed(mUin, 526, "服务器回应错误", null);           
              }
          } else {
        	  if(this.mCallback != null) {
                  // On success the callback receives a B2Ticket built from the decoded B2, its GT
                  // key and the UID.
                  this.mCallback.onDataSendSuccess(mUin, 0, new B2Ticket(mUin, loginRsp.B2, loginRsp.GTKEY_B2, loginRsp.UID), this.mHasTlv, null);
              }
          }
          
      }

      // Statistics and the collector flush run for every non-null downstream, whatever the
      // outcome.
      this.statistic("wns.internal.login.b2", downstream, "protocol = " + this.getProtocol());
      AccessCollector.getInstance().forceDeliver();
      AccessCollector.getInstance().flush();
   }

   public void setId(String mId) {
      this.mId = mId;
   }
   
   public OpenSSLNative ecdh;
   private String mId;
   private byte[] mKey;
   private static final String TAG = "NoUinRequest";
}
