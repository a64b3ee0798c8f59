/*
 * readFileText returns a UTF-8 text file's contents as one string, and forwardRectEvent passes a
 * context, rectangle and payload straight to shareCard on the dependence held by DependenceHolder.
 */
package com.qq.ac.android.readengine.utils;

import android.content.Context;
import android.graphics.RectF;

import app.listener.DependenceHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class TextFileReader {
    public static String readFileText(String filePath) {
        StringBuffer sb = new StringBuffer();
        File file = null;
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        String tempText = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                return null;
            }
            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis, "utf-8");
            br = new BufferedReader(isr, 8 * 1024);
            // Each line is re-terminated with a newline, so CRLF endings become LF and the result
            // ends in a newline. An empty file gives an empty string, while a missing file or any
            // read error gives null.
            while ((tempText = br.readLine()) != null) {
                sb.append(tempText).append("\n");
            }
            br.close();
        } catch (Exception e) {
            return null;
        }

        return sb.toString();
    }

    public static void forwardRectEvent(Context context, RectF rect, String payload) {
        DependenceHolder.INSTANCE.getDependence().shareCard(context, rect, payload);
    }
}
