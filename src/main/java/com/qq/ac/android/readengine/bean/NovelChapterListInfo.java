/*
 * Wraps a list of chapters that starts empty rather than null.
 */
package com.qq.ac.android.readengine.bean;

import java.util.ArrayList;

public class NovelChapterListInfo {

    public ArrayList<NovelChapter> chapterList = new ArrayList<>();

}
