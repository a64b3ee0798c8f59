/*
 * Serializable holder for two History lists, split by wait state.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WaitComicInfo implements Serializable {
    public ArrayList<History> wait_end_comic;
    public ArrayList<History> waiting_comic;
}
