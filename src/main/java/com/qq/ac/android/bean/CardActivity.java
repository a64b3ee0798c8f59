/*
 * Serializable card entry that combines JumpType jump data with display text, ordering ints and a
 * button label, plus a separate ViewAction.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.io.Serializable;
import java.util.ArrayList;

public class CardActivity extends JumpType implements Serializable {

    private static final long serialVersionUID = 1L;

    public String card_name;
    public String card_desc;
    public String card_title;
    public int sort_index;
    public int is_top;

    /**
     * Holds a list of image URLs rather than the single URL string used by most sibling beans.
     */
    public ArrayList<String> card_img;
    public String card_intro;
    public String button_desc;

    public ViewAction action;

}
