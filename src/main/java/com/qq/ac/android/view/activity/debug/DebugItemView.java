/*
 * A settings row for debug screens, inflated from item_debug_setting into this RelativeLayout. It
 * holds an optional left icon, a label, an optional checkbox and a secondary text. The XML
 * constructors read styled attributes into fields first, then initView inflates the layout and
 * applies those fields, so the two calls must keep that order. Checkbox state lives in
 * checkBoxSelect, and every change to it goes through updateCheckBoxIcon to swap the selected and
 * unselected drawables.
 */
package com.qq.ac.android.view.activity.debug;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StyleableRes;
import com.qq.ac.android.ViewIds;

public class DebugItemView extends RelativeLayout {

    private ImageView leftIcon;
    private TextView leftDesc;
    private ImageView checkbox;
    private TextView itemText;
    private boolean leftIconShow;
    private int leftIconRes;
    private String name;
    private boolean showCheckbox;
    private boolean checkBoxSelect = false;
    private int itemBackground;
    /**
     * Used from code, so no attributes are read and the fields keep Java defaults when initView
     * applies them: icon hidden, resource 0, name null, checkbox hidden, background color 0.
     */
    public DebugItemView(Context context) {
        super(context);
        initView();
    }
    public DebugItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
        initView();
    }
    public DebugItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        readAttributes(attrs, defStyleAttr);
        initView();
    }

    /**
     * When an attribute is missing, the defaults are a white background, a shown icon and a
     * hidden, unselected checkbox. The TypedArray is recycled at the end, so every value must be
     * copied out before that line.
     */
    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                StyleableRes.DebugItemView, defStyle, 0);
        itemBackground = typedArray.getColor(StyleableRes.DebugItemView_item_background, getContext().getResources().getColor(ColorRes2.white));
        leftIconShow = typedArray.getBoolean(StyleableRes.DebugItemView_left_icon_show, true);
        // The icon is read as a drawable resource reference. When the attribute is absent,
        // setting_icon_weixin is used.
        leftIconRes = typedArray.getResourceId(StyleableRes.DebugItemView_left_icon, DrawableRes2.setting_icon_weixin);
        name = typedArray.getString(StyleableRes.DebugItemView_name);
        showCheckbox = typedArray.getBoolean(StyleableRes.DebugItemView_show_checkbox, false);
        checkBoxSelect = typedArray.getBoolean(StyleableRes.DebugItemView_checkbox_select, false);
        typedArray.recycle();
    }
    private void initView(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates with this view as the parent and attaches the result, so root is this view and
        // the lookups below search the inflated children.
        View root = inflater.inflate(LayoutRes2.item_debug_setting, this);
        leftIcon = root.findViewById(ViewIds.left_icon);
        leftDesc = root.findViewById(ViewIds.left_desc);
        checkbox = root.findViewById(ViewIds.checkbox);
        itemText = root.findViewById(ViewIds.item_text);
        leftIcon.setImageResource(leftIconRes);
        leftIcon.setVisibility(leftIconShow ? View.VISIBLE : View.GONE);
        leftDesc.setText(name);
        checkbox.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        setBackgroundColor(itemBackground);
        // Sets the first checkbox drawable from checkbox_select, even when the checkbox is hidden.
        updateCheckBoxIcon();
    }

    private void updateCheckBoxIcon(){
        checkbox.setImageResource(checkBoxSelect ? DrawableRes2.global_btn_single_box_selected : DrawableRes2.global_btn_single_box);
    }

    /**
     * A hidden checkbox keeps its state, so calling this on a row without a checkbox leaves
     * getCheckBoxSelect unchanged.
     */
    public void toggleCheckBox(){
        if(showCheckbox) {
            checkBoxSelect = !checkBoxSelect;
            updateCheckBoxIcon();
        }
    }

    public boolean getCheckBoxSelect(){
        return checkBoxSelect;
    }

    /**
     * Unlike toggleCheckBox, this applies the state even when the checkbox is hidden.
     */
    public void setBoxState(boolean state){
        this.checkBoxSelect = state;
        updateCheckBoxIcon();
    }

    /**
     * Reveals item_text, which keeps the layout's visibility until this is called.
     */
    public void setItemDesText( String text){
        if (itemText != null) {
            itemText.setVisibility(View.VISIBLE);
            itemText.setText(text);
        } else {
            itemText.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the label that was set from the name attribute.
     */
    public void setText( String text){
        if (leftDesc != null) {
            leftDesc.setText(text);
       }
    }
}
