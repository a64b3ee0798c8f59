/*
 * Shows a swipeable full-screen gallery of the images passed in the "data" intent extra and lets
 * the user mark the current image as selected or not. onNewCreate builds one MyFrameLayout per
 * image up front, hands the list to MyPageAdapter and starts on the first page. The page listener
 * keeps location on the visible page, and the select button uses it to flip that item's flag,
 * adjust choose_all and positions, refresh the done button and broadcast the change. The done
 * button, the back button and the Back key all just finish the activity.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.ImageItem;
import com.qq.ac.android.library.util.Bimp;
import com.qq.ac.android.view.MyFrameLayout;
import com.qq.ac.android.view.ViewPagerFixed;

import java.util.ArrayList;

public class AlbumGalleryActivity extends BaseActionBarActivity {
    private ViewPagerFixed pager;
    private MyPageAdapter adapter;
    private LinearLayout back_bt;
    private Button ok_bt;
    private TextView pos_tv;
    /**
     * Index of the visible page, written by onPageSelected and read by the select toggle; it
     * starts at 0 to match setCurrentItem(0).
     */
    private int location = 0;
    private int num_all = 0;
    private int type;
    private ArrayList<MyFrameLayout> listViews = new ArrayList<>();
    private ImageView select_iv;
    ArrayList<ImageItem> dataList;
    ArrayList<String> imgUrl;
    /**
     * Starts out holding every index 0..n-1, which is how num_all becomes the image count; toggles
     * then remove or append the current index, so it is not kept sorted.
     */
    private ArrayList<Integer> positions = new ArrayList<Integer>(); // 选中的position集合
    RelativeLayout photo_relativeLayout;
    /**
     * Count of selected images, seeded from the "num" extra and moved by exactly one per toggle;
     * it is never recounted from dataList.
     */
    private int choose_all;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.plugin_album_gallery);
        back_bt = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        pos_tv = (TextView) findViewById(R.id.pic_pos);
        ok_bt = (Button) findViewById(R.id.ok_button);
        select_iv = (ImageView) findViewById(R.id.select);
        back_bt.setOnClickListener(new BackListener());
        ok_bt.setOnClickListener(new GallerySendListener());
        select_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the current item's flag and keeps the counter and label in step, e.g.
                // choose_all 2 with tempSelectBitmap holding 3 becomes 3 and the label reads
                // "完成(3/6)".
                if (dataList.get(location).isSelected) {
                    dataList.get(location).isSelected = false;
                    select_iv.setImageResource(R.drawable.unselected);
                    // Boxing makes remove(Object) drop the value location rather than the element
                    // at index location.
                    Integer i = new Integer(location);
                    positions.remove(i);
                    choose_all--;
                    ok_bt.setText("完成(" + choose_all + "/"
                            + (9 - Bimp.tempSelectBitmap.size()) + ")");

                } else {
                    dataList.get(location).isSelected = true;
                    select_iv.setImageResource(R.drawable.selected);
                    positions.add(location);
                    choose_all++;
                    ok_bt.setText("完成(" + choose_all + "/"
                            + (9 - Bimp.tempSelectBitmap.size()) + ")");
                }
                isShowOkBt();

                // 发广播告知图片选中状态的变化
                Intent intent = new Intent();
                intent.setAction("com.qq.ac.intent.action.ALBUM_PIC_STATE_CHANGE");
                // The item's own getPosition() is sent, not the pager index, so the receiver can
                // find the item in its own list.
                intent.putExtra("pos", dataList.get(location).getPosition());
                intent.putExtra("select", dataList.get(location).isSelected);
                sendBroadcast(intent);
            }
        });

        pager = (ViewPagerFixed) findViewById(R.id.gallery01);
        pager.setOnPageChangeListener(pageChangeListener);
        adapter = new MyPageAdapter();
        pager.setAdapter(adapter);
        pager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.ui_10_dip));

        Intent intent = getIntent();
        try {
            dataList = new ArrayList<ImageItem>();
            // The empty list created above is replaced by the extra; a missing or mistyped extra
            // ends in the catch below, which only prints the trace and leaves the pager with no
            // pages.
            dataList = (ArrayList<ImageItem>) intent
                    .getSerializableExtra("data");
            choose_all = intent.getIntExtra("num", 0);
            int size = dataList.size();
            // Each view is built once and kept for the activity's life; the adapter adds and
            // removes these same instances rather than inflating new pages.
            for (int i = 0; i < size; i++) {
                MyFrameLayout iv = new MyFrameLayout(AlbumGalleryActivity.this);
                iv.setBackgroundColor(0xff000000);
                iv.pv.setImage(dataList.get(i).imagePath);
                listViews.add(iv);
                positions.add(i);
            }

            adapter.setListViews(listViews);
            pager.setCurrentItem(0);
            num_all = positions.size();
            pos_tv.setText("1 / " + num_all);
            isShowOkBt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables the done button only when at least one image is selected, with the limit shown as 9
     * minus tempSelectBitmap's size; the else branch leaves the text and colour as they were.
     */
    public void isShowOkBt() {
        if (choose_all > 0) {
            ok_bt.setText("完成" + "(" + choose_all
                    + "/" + (9 - Bimp.tempSelectBitmap.size()) + ")");
            ok_bt.setPressed(true);
            ok_bt.setClickable(true);
            ok_bt.setTextColor(Color.WHITE);
        } else {
            ok_bt.setPressed(false);
            ok_bt.setClickable(false);
        }
    }

    /**
     * Serves the prebuilt views; size is cached in setListViews, so any change to the list has to
     * go through that method to keep getCount right.
     */
    class MyPageAdapter extends PagerAdapter {

        private ArrayList<MyFrameLayout> listViews;

        private int size;

        public MyPageAdapter() {

        }

        public void setListViews(ArrayList<MyFrameLayout> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return size;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager discard and re-instantiate every page on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPagerFixed) arg0).removeView(listViews.get(arg1 % size));
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            // Since getCount equals size, the modulo leaves positions unchanged and only maps them
            // into the list.
            MyFrameLayout container = listViews.get(arg1 % size);
            // Any exception from addView, such as the view still having a parent, is swallowed and
            // the same view is still returned.
            try {
                ((ViewPagerFixed) arg0).addView(container, 0);
            } catch (Exception e) {

            }
            return container;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * 图片实时切换监听器
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pos) {
            location = pos;
            pos_tv.setText((location + 1) + " / " + num_all);
            // The select icon is refreshed from the item's flag only when type is 1.
            if (type == 1) {
                if (dataList.get(location).isSelected)
                    select_iv.setImageResource(R.drawable.selected);
                else
                    select_iv.setImageResource(R.drawable.unselected);
            }
        }
    };

    /**
     * 完成按钮的监听
     */
    private class GallerySendListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * 返回按钮监听
     */
    private class BackListener implements View.OnClickListener {// 返回按钮监听
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * Back is consumed here and finishes the activity; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
