/*
 * Downloads an HTTP resource into a fixed APK path in the external storage Download directory and
 * reports percent progress to a caller-supplied Handler. download runs the steps in order: it
 * ensures the directory exists, opens the connection (storing it and the content length in
 * fields), streams the body to disk, closes the input and disconnects. writeToSDFromInput relies
 * on mHandler and mTotleSize set by download and getInputStreamFromUrl. The result is 0 on success
 * and -1 when the stream cannot be opened or the write fails.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.d.f;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownload {

	private static final String FILENAME = "HttpDownload";

	/**
	 * Used as message.what on every progress message sent to mHandler.
	 */
	private static int UPDATEBANNAR_DOWNLOAD = 7;

	private URL url = null;

	private HttpURLConnection mConnection = null;

	/**
	 * Content length of the last opened connection; HttpURLConnection gives -1 when the server
	 * does not report it.
	 */
	private int mTotleSize = 0;
	
	private Handler mHandler;
	
	private static final String TAG = "MediaPlayerMgr";
	
	public int download(Context context,String urlStr, Handler handler) {
		int result = 0;
		File file = null;
		isFileExist();
		InputStream inputStream = null;
		mHandler = handler;
		try {
			inputStream = getInputStreamFromUrl(context,urlStr);
		} catch (IOException e) {
			f.a(FILENAME,0,50,TAG, "Download failed");

			e.printStackTrace();
		}
		// Null here means getInputStreamFromUrl threw, so nothing is written and the target file
		// is left untouched.
		if (inputStream == null) {
			return -1;
		}
		file = writeToSDFromInput(context,inputStream);
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Releases the connection that getInputStreamFromUrl stored in mConnection.
		if (mConnection != null) {
			mConnection.disconnect();
		}
		if (file == null) {
			result = -1;
		}
		return result;

	}
	
	public InputStream getInputStreamFromUrl(Context context, String urlStr)
			throws IOException {
		url = new URL(urlStr);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		mConnection = con;
		InputStream is = con.getInputStream();

		mTotleSize = con.getContentLength();
		return is;
	}

	public File writeToSDFromInput(Context context, InputStream is) {
		File file = null;
		OutputStream outputStream = null;
		try {
			file = new File(
					Environment.getExternalStorageDirectory() + "/Download/TencentVideo.apk");
			// Any earlier download at the same path is removed, so the new file starts empty.
			if (file.isFile() && file.exists()) {
				file.delete();
			}
			file.createNewFile();
			outputStream = new FileOutputStream(file);
			byte buffer[] = new byte[1024];
			int len = -1;
			int totle = 0;
			while ((len = is.read(buffer)) != -1) {
				totle += len;
				outputStream.write(buffer, 0, len);

				Message message = new Message();
				message.what = UPDATEBANNAR_DOWNLOAD;
				// The long cast keeps totle * 100 from overflowing int once totle passes about 21
				// MB; for example, 512000 of 1024000 bytes gives 50, and an unknown length (-1)
				// always gives 0.
				message.arg1 = mTotleSize > 0 ? (int) (((long) totle * 100) / mTotleSize) : 0;
				mHandler.sendMessage(message);
			}

			outputStream.flush();

		} catch (FileNotFoundException e) {
			f.a(FILENAME,0,50,TAG, "download file not found exception");
			file.delete();
			file = null;
			e.printStackTrace();
		} catch (IOException e) {
			f.a(FILENAME,0,50,TAG, "IO exception");
			file.delete();
			file = null;
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					f.a(FILENAME,0,50,TAG, "close io exception");
					e.printStackTrace();
				}
			}
		}
		if (file == null) {
			return null;
		}
		// The final 100 is sent only after a successful write, even if rounded progress never
		// reached it.
		Message message = new Message();
		message.what = UPDATEBANNAR_DOWNLOAD;
		message.arg1 = 100;
		mHandler.sendMessage(message);
		f.a(FILENAME,0,50,TAG, "Download finished");
		return file;
	}

	public void isFileExist() {
		File file = new File(Environment.getExternalStorageDirectory() + "/Download");
		if (!file.exists()) {
			// mkdir creates only the last directory level, and its result is ignored.
			file.mkdir(); 
		}
	}

}
