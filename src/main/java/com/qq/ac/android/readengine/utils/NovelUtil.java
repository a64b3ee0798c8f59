/*
 * Two helpers for the novel reader: reading a whole UTF-8 text file into a string, and opening the
 * gallery screen on a single image, passing its on-screen rectangle as the thumbnail bounds.
 */
package com.qq.ac.android.readengine.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;

import com.qq.ac.android.community.gallery.GalleryActivity;
import com.qq.ac.android.view.preimageview.enitity.ThumbViewInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class NovelUtil {
    /**
     * 读取txt文本文件内容
     *
     * @param fileName txt文本绝对路径
     * @return 文本内容
     */
    public static String readFileText(String fileName){
        BufferedReader bis = null;
        StringBuffer stringBuffer = new StringBuffer();
        String line;
        try {
            File file = new File(fileName);
            // A missing file and any read or decode error both return null, so callers cannot tell
            // them apart.
            if (!file.exists()) {
                return null;
            } else {
                FileInputStream in = new FileInputStream(file);
                InputStreamReader ir = new InputStreamReader(in, "utf-8");
                bis = new BufferedReader(ir, 8192);
                while ((line = bis.readLine()) != null) {
                    // readLine strips line endings, so each line is rejoined with \n; the result
                    // ends with a newline even when the file did not, and \r\n endings become \n.
                    stringBuffer.append(line).append("\n");
                }
                bis.close();
            }
        } catch (Exception e) {
            return null;
        }
        return stringBuffer.toString();
    }

    /**
     * Launches GalleryActivity showing one image: the URL list holds only imgUrl, and one
     * ThumbViewInfo carries the same URL with imgLoc truncated to whole pixels as its bounds.
     */
    public static void openImageGallery(Context context, RectF imgLoc, String imgUrl) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("ID", "0");
        ArrayList<String> data = new ArrayList<>();
        data.add(imgUrl);
        intent.putStringArrayListExtra("data", data);
        intent.putExtra("NOVEL_IMAGE_HIDE_NUM", true);
        ThumbViewInfo info = new ThumbViewInfo(imgUrl);
        info.setUrl(imgUrl);
        Rect bounds = new Rect();
        bounds.left = (int) imgLoc.left;
        bounds.top = (int) imgLoc.top;
        bounds.right = (int) imgLoc.right;
        bounds.bottom = (int) imgLoc.bottom;
        info.setBounds(bounds);
        // The map has a single entry at key 0, so the list passed as "imagePaths" has exactly one
        // element.
        HashMap<Integer, ThumbViewInfo> images = new HashMap<>();
        images.put(0, info);
        Intent intent1 = intent.putParcelableArrayListExtra("imagePaths", new ArrayList<>(images.values()));
        context.startActivity(intent1);
    }
}
