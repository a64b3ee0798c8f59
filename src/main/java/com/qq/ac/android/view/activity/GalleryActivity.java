/*
 * Shows the images whose paths are in Bimp.tempSelectBitmap as swipeable full pages with a circle
 * indicator, opening at the position passed in the "ID" extra. onNewCreate builds one
 * MyFrameLayout per path into listViews, then hands that same list to MyPageAdapter, which serves
 * pages straight from it. Pages must be built before setListViews, because the adapter fixes its
 * count at that call. The back key closes the screen.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;

import com.qq.ac.android.R;
import com.qq.ac.android.library.util.Bimp;
import com.qq.ac.android.view.CircleIndicator;
import com.qq.ac.android.view.MyFrameLayout;
import com.qq.ac.android.view.ViewPagerFixed;

import java.util.ArrayList;

public class GalleryActivity extends BaseActionBarActivity {
    private ViewPagerFixed pager;
    private MyPageAdapter adapter;
    private CircleIndicator indicator;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.plugin_topic_gallery);
        pager = (ViewPagerFixed) findViewById(R.id.gallery);
        indicator = (CircleIndicator) findViewById(R.id.gallery_indicator);
        adapter = new MyPageAdapter(this);
        pager.setAdapter(adapter);
        pager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.ui_10_dip));

        Intent intent = getIntent();

        // Any exception during setup is only printed, leaving the pager and indicator as far as
        // they got.
        try {
            int id = 0;
            id = intent.getIntExtra("ID", 0);
            int size = Bimp.tempSelectBitmap.size();
            for (int i = 0; i < size; i++) {
                initListViews(Bimp.tempSelectBitmap.get(i).imagePath);
            }
            // The adapter keeps this same list and counts it now, so views added later would not
            // appear without another setListViews call.
            adapter.setListViews(listViews);
            pager.setCurrentItem(id);
            
            indicator.setViewPager(pager,size);
            indicator.setSelectedPos(id);
            // A limit of size minus one keeps every page attached; with 3 images the limit is 2,
            // so from any page the other two stay instantiated.
            pager.setOffscreenPageLimit(size-1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The initializer runs when the activity is constructed, so the list exists before onNewCreate
     * fills it.
     */
    private ArrayList<MyFrameLayout> listViews = new ArrayList<MyFrameLayout>();

    private void initListViews(String filePath) {
        if (listViews == null)
            listViews = new ArrayList<MyFrameLayout>();
        MyFrameLayout fl = new MyFrameLayout(this);
        fl.pv.setBackgroundColor(Color.BLACK);
        fl.pv.setImage(filePath);
        listViews.add(fl);
    }


    class MyPageAdapter extends PagerAdapter {
        private int size;
        public ArrayList<MyFrameLayout> listViews;
        GalleryActivity ctx;
        public MyPageAdapter(GalleryActivity context) {
            ctx = context;
        }

        public void setListViews(ArrayList<MyFrameLayout> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
            notifyDataSetChanged();

        }

        public int getCount() {
            return size;
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and rebuild every page on notifyDataSetChanged
            // instead of keeping old ones.
            return POSITION_NONE;
        }
        
        public MyFrameLayout getItem(int position) {
            return listViews.get(position % size);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPagerFixed) container).removeView(listViews.get(position % size));

        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The page object returned is the view itself, which is why isViewFromObject can
            // compare by identity.
            MyFrameLayout view = listViews.get(position % size);
            ((ViewPagerFixed) container).addView(view, 0);
            return view;
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
         // Back is consumed here and finishes the activity without passing the event to the
         // superclass.
         if (keyCode == KeyEvent.KEYCODE_BACK) {
             finish();
             return true;
         }
         return super.onKeyDown(keyCode, event);
     }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
