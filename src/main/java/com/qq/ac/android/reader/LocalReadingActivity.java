/*
 * The activity builds its ViewPager in code, with no layout file. onCreate fills the filePath
 * field from the launching intent before it sets the adapter, and the adapter reads that same
 * field for its page count and for each page's file. Each page is an ImageView whose bitmap is
 * decoded from its file when the pager creates the page, and the view is dropped again when the
 * pager destroys it.
 */
package com.qq.ac.android.reader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Reads a local comic: the image files handed over in the extra "filePath", one page each,
 * opening at the page given by "index".
 */
public class LocalReadingActivity extends Activity {

    /**
     * Starts empty, so an intent with no extras or no "filePath" list gives a pager with zero
     * pages instead of a null list.
     */
    private ArrayList<String> filePath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        int index = 0;
        if (extras != null) {
            ArrayList<String> paths = extras.getStringArrayList("filePath");
            if (paths != null) {
                filePath = paths;
            }
            index = extras.getInt("index", 0);
        }
        ViewPager pager = new ViewPager(this);
        // Gives the pager a unique id, which view state saving needs in order to store and restore
        // it.
        pager.setId(View.generateViewId());
        pager.setAdapter(new PageAdapter());
        // An index outside 0..size-1 is ignored and the pager opens on page 0; for example, index
        // 5 with 3 files opens the first page.
        if (index >= 0 && index < filePath.size()) {
            pager.setCurrentItem(index);
        }
        setContentView(pager);
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return filePath.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView page = new ImageView(LocalReadingActivity.this);
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // decodeFile returns null for a file it cannot read or decode, and the page then shows
            // no image.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath.get(position));
            page.setImageBitmap(bitmap);
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The ImageView itself is the page key: isViewFromObject compares against it by
            // identity, and destroyItem removes it.
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
