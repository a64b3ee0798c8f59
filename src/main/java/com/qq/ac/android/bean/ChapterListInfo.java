/*
 * Holds a public, mutable list of chapters that starts out empty rather than null.
 */
package com.qq.ac.android.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 漫画章节列表的实体
 * 
 */
public class ChapterListInfo {
    public List<Chapter> chapterList = new ArrayList<Chapter>();
}
