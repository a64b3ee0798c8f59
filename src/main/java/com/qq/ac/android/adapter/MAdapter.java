/*
 * Drives a ViewPager as an endless banner carousel. setBanners stores the banner list and builds a
 * pool of image views. getCount reports a huge page count, and instantiateItem maps each position
 * onto a pooled view and a banner by modulo. A tap reports the banner and then jumps to it.
 * setBanners must run before any page is built, because instantiateItem indexes both lists.
 */
package com.qq.ac.android.adapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.ac.android.bean.BannerDetail;
import app.image.ImageLoader2;
import com.qq.ac.android.report.util.ReportUtil;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.themeview.ThemeImageView;

import java.util.ArrayList;
import java.util.List;

public class MAdapter extends PagerAdapter {

    private ArrayList<BannerDetail> banners;
    private BaseActionBarActivity activity;
    /**
     * Pool shared by all pages; null until setBanners is first called.
     */
    private List<ThemeImageView> itemViews;

    public MAdapter(BaseActionBarActivity activity) {
        this.activity = activity;
    }

    /**
     * The four image views are made on the first call only; pages reuse them by position % 4.
     */
    public void setBanners(ArrayList<BannerDetail> banners) {
        this.banners = banners;
        if (itemViews == null) {
            itemViews = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                ThemeImageView imageView = new ThemeImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                itemViews.add(imageView);
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Four views serve every position, so positions 2, 6 and 10 all reuse view 2.
        ThemeImageView imageView = itemViews.get(position % itemViews.size());
        // A reused view may still be attached for another page, and Android refuses to add a view
        // that already has a parent.
        if (imageView.getParent() != null) {
            ((ViewPager) imageView.getParent()).removeView(imageView);
        }
        // With three banners, position 7 shows banner 1 (7 % 3).
        BannerDetail bannerItem = banners.get(position % banners.size());
        ImageLoader2.getInstance().loadImage(activity, bannerItem.banner_url, imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index passed is zero-based within the banner list.
                onBannerClick(banners.get(position % banners.size()), position%banners.size());
            }
        });

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Null or empty lists give zero pages, so instantiateItem never takes a modulo by zero.
        if (null == banners || banners.size() == 0) {
            return 0;
        }
        // More than one banner gives Integer.MAX_VALUE pages, so swiping never reaches an end.
        return banners.size() == 1 ? banners.size() : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void onBannerClick(BannerDetail bannerDetail, int index){
        if(null != bannerDetail){
            ReportUtil.ReportData data = new ReportUtil.ReportData();
            data.action = "click";
            data.sourceId = "101";
            data.subSourceId = "10117";
            // The reported index is one-based, so the first banner reports "1".
            data.index = String.valueOf(index + 1);
            data.itemId = String.valueOf(bannerDetail.banner_id);
            data.title = bannerDetail.banner_title;
            ReportUtil.report(data);
            bannerDetail.startToJump(activity);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so new banners
        // appear.
        return POSITION_NONE;
    }
}
