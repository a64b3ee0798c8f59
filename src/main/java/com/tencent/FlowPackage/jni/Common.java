/*
 * Declares native static encryption entry points, all returning void, whose bodies come from the
 * native library "common" that the static block loads once at class initialization.
 */
package com.tencent.FlowPackage.jni;

public class Common {
    
    /**
     * aes加密
     */
    public native static void aesEncrypt(String msg);
    
    /**
     * aes解密
     */
    public native static void aesDecrypt(String msg);
    
    /**
     * 加密文件
     */
    public native static void encryptFile(String inputFilePath,String outputFilePath);
    
    
    
    /**
     * 加密
     */
    public native static void encrypt(String msg);
    
    //加载动态库
    static {  
        System.loadLibrary("common");  
    }  
}
