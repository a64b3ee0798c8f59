/*
 * Static file helpers used by the pipeline and JSON code, for example isExist for the spec check
 * and ReadFile for JsonUtils.getJsonObjFromFile. Read and write helpers catch their exceptions:
 * ReadFile falls back to an empty string, ReadFileEx to null, and the int WriteFile to -1.
 */
package com.tencent.avflow.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

	/**
	 * An existing plain file is deleted, and for a missing path its parent directories are created
	 * so the file can be written afresh.
	 */
	public static void mkAndResetFile(String filePath){
		File file=new File(filePath);
		if(file.isFile() || !file.exists()){
			if(file.exists()){
				file.delete();						
			}else{
				file.getAbsoluteFile().getParentFile().mkdirs();
			}
		}else{
			mkdirs(file.getAbsolutePath());
		}
	}
	
	public static void deleteFile(String filePath){
		File f = new File(filePath);
		if(f.exists()){
			f.delete();
		}
	}
	
	public static void mkdirs(String actionDir) {
		
		File file = new File(actionDir);
		if(!file.exists()){
			
			// Any dot in the path makes it count as a file, so only the parents are made; for
			// example, "/sdcard/a.b/c" creates "/sdcard/a.b".
			if(actionDir.contains(".")){
				file.getParentFile().mkdirs();
			}else{
				file.mkdirs();				
			}
		}
		
	}

	public static boolean isExist(String actionDirOrFileName) {
		
		File file = new File(actionDirOrFileName);
		return (file.exists());
	}
	
	
	
	public static String ReadFile(String filePath)
	{
		String strRet = "";
		
		try{
		    byte[] byte_Ret = ReadFileEx(filePath);
			strRet = new String(byte_Ret);
		}
		catch(Exception e)
		{ 
			e.printStackTrace();
		}		
		
		return strRet;
	}	
	
	/**
	 * Returns 0 on success and -1 on any exception; append false truncates the file first.
	 */
	public static int WriteFile(String filePath, byte[] buffer, boolean append)
	{
		try {
			File file = new File(filePath);
			FileOutputStream fos = new FileOutputStream(file, append);
			try {
				fos.write(buffer);
			} finally {
				fos.close();
			}
			return 0;
		} catch (Exception ex) {
			return -1;
		}
	}

	/**
	 * Unlike the overload above, failures here are only printed and the caller gets no status.
	 */
	public static void WriteFile(String filePath, byte[] buffer, int offset, int count, boolean append){
		try {
			File file = new File(filePath);
			FileOutputStream fos = new FileOutputStream(file, append);
			try {
				fos.write(buffer, offset, count);
			} finally {
				fos.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
    public static byte[] ReadFileEx(String filePath)
    {
    		byte[] byte_Ret=null;
    		
    		FileInputStream fis=null;
    		
    		try {
    			File file = new File(filePath);
			fis=new FileInputStream(file);
			// The buffer is sized from available() and filled by a single read call.
			byte_Ret=new byte[fis.available()] ;
			fis.read(byte_Ret);
			
		} catch (Exception b) {
			b.printStackTrace();
		} finally{
			try {
				fis.close();
				fis = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return byte_Ret;
    }
    
	
	/*
	 * 读取 asset 文件
	 */
	public static String readFileFromAsset(Context context, String fileName) {

		StringBuffer content = new StringBuffer();
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName); // 打开asset目录下的文件
			BufferedReader bufread = new BufferedReader(new InputStreamReader(
					in));
			String oneLine;
			// readLine drops line terminators and the lines are joined with nothing between them,
			// so "a\nb" becomes "ab".
			while ((oneLine = bufread.readLine()) != null) {
				content.append(oneLine);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return content.toString();
	}
	
}
