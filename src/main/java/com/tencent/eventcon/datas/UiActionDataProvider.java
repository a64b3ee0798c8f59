package com.tencent.eventcon.datas;

import com.tencent.eventcon.enums.UiActionKey;
import com.tencent.eventcon.enums.UiActionScreenRotation;

/**
 * 构造针对不同事件数据的数据源
 */
public class UiActionDataProvider {

    /**
     * create the data of click event
     * 
     * @param startX : start point x
     * @param startY : start point y
     * @param endX : end point x
     * @param endY : end point y
     * @return data of click event
     */
    public static UiActionDataClick createDataClick(int startX, int startY, int endX, int endY) {
        // Each point becomes "x,y" with no checks. For example (10,20) gives "10,20" and (-3,4)
        // gives "-3,4".
        String start = "" + startX + "," + startY;
        String end = "" + endX + "," + endY;
        return new UiActionDataClick(start, end);
    }

    /**
     * create the data of long press event
     * 
     * @param startX : start point x
     * @param startY : start point y
     * @param endX : end point x
     * @param endY : end point y
     * @param duration : the time that needs
     * @return data of long press event
     */
    public static UiActionDataLongPress createDataLongPress(int startX, int startY, int endX,
            int endY, int duration) {
        // Same "x,y" format as click; duration is passed through unchanged.
        String start = "" + startX + "," + startY;
        String end = "" + endX + "," + endY;
        return new UiActionDataLongPress(start, end, duration);
    }

    /**
     * create the data of scroll event
     * 
     * @param start0 : point x0
     * @param end0 : point y0
     * @param start1 : point x1
     * @param end1 : point y1
     * @param start2 : point x2
     * @param end2 : point y2
     * @param start3 : point x3
     * @param end3 : point y3
     * @param duration : the time that needs
     * @return the scroll event data
     */
    public static UiActionDataScroll createDataScroll(int start0, int end0, int start1, int end1,
            int start2, int end2, int start3, int end3, int duration) {
        // Each point pairs a start value with the end value of the same index. For example
        // start0=5, end0=7 gives points0 "5,7".
        String points0 = "" + start0 + "," + end0;
        String points1 = "" + start1 + "," + end1;
        String points2 = "" + start2 + "," + end2;
        String points3 = "" + start3 + "," + end3;
        return new UiActionDataScroll(points0, points1, points2, points3, duration);
    }

    /**
     * create the data of the zoom event
     * 
     * @param start0 : point x0
     * @param end0 : point y0
     * @param start1 : point x1
     * @param end1 : point y1
     * @param start2 : point x2
     * @param end2 : point y2
     * @param start3 : point x3
     * @param end3 : point y3
     * @return the data of the zoom event
     */
    public static UiActionDataZoom createDataZoom(int start0, int end0, int start1, int end1,
            int start2, int end2, int start3, int end3) {
        // Same pairing as scroll: start1=0, end1=12 gives points1 "0,12". Unlike scroll, there is
        // no duration.
        String points0 = "" + start0 + "," + end0;
        String points1 = "" + start1 + "," + end1;
        String points2 = "" + start2 + "," + end2;
        String points3 = "" + start3 + "," + end3;
        return new UiActionDataZoom(points0, points1, points2, points3);
    }

    /**
     * create the data of the Key event
     * 
     * @param key : key seq
     * @return the data of the key event
     */
    public static UiActionDataKey createDataKey(UiActionKey key) {
        // The key may be null; UiActionDataKey then writes no "code" entry.
        return new UiActionDataKey(key);
    }

    /**
     * create the data of the device screen rotation
     * 
     * @param orention : the device screen orientation
     * @return the data of the device screen rotation
     */
    public static UiActionDataScreenRotation createDataScreenRotation(
            UiActionScreenRotation orention) {
        // The orientation may be null; the data then has no "orention" entry.
        return new UiActionDataScreenRotation(orention);
    }

    /**
     * create the data of the event that the component was exposed visually
     * 
     * @param key : the key of the component
     * @return the data of the event
     */
    public static UiActionDataExpose createDataExpose(int key) {
        // The key is passed through as an int without validation.
        return new UiActionDataExpose(key);
    }
}
