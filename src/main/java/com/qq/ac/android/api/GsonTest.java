/*
 * Reads a JSON text resource stored beside this class and checks that Gson turns it into a
 * non-null RecommendComicResponse.
 */
package com.qq.ac.android.api;

import android.test.AndroidTestCase;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GsonTest extends AndroidTestCase {
	private Gson gson = new Gson();

	public void testGsonToString() throws IOException {
		// For package com.qq.ac.android.api, this yields com/qq/ac/android/api/testGson.txt, a
		// slash-separated path that the class loader resolves from the classpath root.
		String packageName = getClass().getPackage().getName().replace(".", "/");
		String fileName = packageName + "/testGson.txt";

		// getResourceAsStream returns null when the file is missing, and the InputStreamReader
		// constructor then throws NullPointerException.
		InputStream is = getClass().getClassLoader().getResourceAsStream(fileName);
		InputStreamReader reader = new InputStreamReader(is);

		// A buffer of 1024 * 10 = 10240 chars, refilled until the end of the stream.
		char[] charBuff = new char[1024 * 10];
		StringBuilder builder = new StringBuilder();
		int count;
		while ((count = reader.read(charBuff)) != -1) {
			builder.append(charBuff, 0, count);
		}
		reader.close();
		is.close();

		// Only the characters actually read become the string.
		String gsonString = builder.toString();
		// Gson fills the response's private fields by matching JSON key names, so a key such as
		// data lands in the list.
		RecommendComicResponse resposne = gson.fromJson(gsonString, RecommendComicResponse.class);
		assertNotNull(resposne);
	}
}
