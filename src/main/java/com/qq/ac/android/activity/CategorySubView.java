/*
 * Shows a panel of category buttons and turns a tap into a broadcast carrying the chosen category.
 * A static table maps each button's layout id to a numeric category id. The constructor inflates
 * the layout and registers this view as the click listener of every button in the table. onClick
 * builds a ComicCategory from the mapped id and the button's text, and sends it under the category
 * action, using the same extra key that CategoryDetailView reads.
 */
package com.qq.ac.android.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.common.collect.Maps;
import com.qq.ac.android.R;
import com.qq.ac.android.api.data.ComicCategory;

import java.util.HashMap;

public class CategorySubView extends LinearLayout implements View.OnClickListener {

    private BaseActivity activity;
    
    private View view = null;
    
    /**
     * Filled once when the class loads and shared by all instances. Keys are view ids in
     * category_sub, and values are the category ids to send.
     */
    static final HashMap<Integer, Integer> mapping = Maps.newHashMap();
    
    static { // 按钮 id -> 分类 id
        mapping.put(R.id.theme_1, 10001);
        mapping.put(R.id.theme_2, 10002);
        mapping.put(R.id.theme_3, 10003);
        mapping.put(R.id.theme_4, 10004);
        mapping.put(R.id.theme_5, 10005);
        mapping.put(R.id.theme_6, 10006);
        mapping.put(R.id.theme_7, 10007);
        mapping.put(R.id.theme_8, 10008);
        mapping.put(R.id.theme_9, 10009);
        mapping.put(R.id.theme_10, 10010);
        mapping.put(R.id.theme_11, 10011);
        mapping.put(R.id.theme_12, 10012);
        mapping.put(R.id.theme_13, 10013);
        
        mapping.put(R.id.type_1, 20001);
        mapping.put(R.id.type_2, 20002);
        mapping.put(R.id.type_3, 20003);
        
        mapping.put(R.id.progress_1, 30001);
        mapping.put(R.id.progress_2, 30002);
        
        mapping.put(R.id.area_1, 40001);
        mapping.put(R.id.area_2, 40002);
        mapping.put(R.id.area_3, 40003);
        mapping.put(R.id.area_4, 40004);
        
        mapping.put(R.id.other_1, 50001);
        mapping.put(R.id.other_2, 50002);
        mapping.put(R.id.other_3, 50003);
        mapping.put(R.id.other_4, 50004);
        mapping.put(R.id.other_5, 50005);
        mapping.put(R.id.other_6, 50006);
        mapping.put(R.id.other_7, 50007);
        
    }
    
    /**
     * Every key in mapping must exist in the inflated layout, since the result of findViewById is
     * used without a check.
     */
    public CategorySubView(BaseActivity activity, ViewGroup parent) {
        super(activity);
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.category_sub, parent, false);
        for (int id : mapping.keySet()) {
            view.findViewById(id).setOnClickListener(this);
        }
        addView(view);
    }
    
    @Override
    public void onClick(View v) {
        // Only views listed in mapping get this listener, so the lookup is keyed by one of its
        // ids.
        int id = mapping.get(v.getId());
        
        if (id > 0) {
            // The title stays empty when the clicked view is not a Button.
            String title = "";
            if (v instanceof Button) {
                Button button = (Button) v;
                title = button.getText().toString();
            }
            // The numeric id travels as its decimal string, so 20002 becomes "20002".
            ComicCategory data = new ComicCategory(String.valueOf(id), title); 
            Intent intent = new Intent();
            intent.setAction("com.qq.ac.intent.action.ACTION_BOOK_CATEGORY");
            intent.putExtra("OBJ_MSG_COMIC_CATEGORY", data);
            activity.sendBroadcast(intent, "myapp.permission.CALL"); // 仅持有该权限的接收者可收到
        }

    }
    
}
