/*
 * Shows a list of live rooms with an optional banner carousel as row 0, so every room row is
 * shifted down by one. setList replaces the room list, and addList appends only rooms whose
 * room_id is not already present; both notify the list. setHasBanner stores banner data that
 * getView uses when it rebuilds row 0. setBanner then wires an endless MAdapter pager and a
 * CircleIndicator into that row. Clicking a room opens a native live screen or a web page, records
 * the visit and sends an analytics event.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.net.Uri;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.BannerDetail;
import com.qq.ac.android.bean.LiveListResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.BehaviorFacade;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.PublicUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.AutoScrollViewPager;
import com.qq.ac.android.view.CircleIndicator;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.TypeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveAdapter extends BaseAdapter {
    private Activity ctx = null;
    private ArrayList<LiveListResponse.Live> dataList;
    private LinearLayout bannerContainer;
    private ArrayList<BannerDetail> bannerList;
    private AutoScrollViewPager viewpager;
    private CircleIndicator indicator;
    private MAdapter pagerAdapter;

    private boolean hasBanner = false;
    /**
     * Banner width-to-height ratio. On a 1080-pixel-wide screen the banner is (int)(1080 / 2.2785)
     * = 473 pixels tall.
     */
    private float scale_banner = 2.2785f;
    private int width_banner, height_banner;

    public LiveAdapter(Activity context) {
        ctx = context;

        // Both sizes are read from the display once, at construction, and reused for the banner
        // pager and the square room images.
        DisplayMetrics dm = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width_banner = dm.widthPixels;
        height_banner = (int) (width_banner / scale_banner);
    }

    @Override
    public int getCount() {
        // The extra row is the banner slot at position 0. A null or empty list yields no rows at
        // all, banner included.
        return (dataList != null && !dataList.isEmpty()) ? dataList.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Indexes dataList directly, so callers must pass the data index; getView computes it as
        // position - 1.
        return (dataList != null && !dataList.isEmpty()) ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The banner row is inflated fresh on every call and never taken from convertView. That
        // keeps bannerContainer pointing at the latest banner row, which setBanner then searches.
        if (position == 0) {
            bannerContainer = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.layout_live_banner, null);
            if (hasBanner) {
                setBanner();
            }
            return bannerContainer;
        } else {
            ViewHolder holder = null;
            // The banner row carries no tag, and every row shares one view type, so it can come
            // back here as convertView. In that case a new item view is inflated instead.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_live, parent, false);
                holder.live_img = (ImageView) convertView.findViewById(R.id.live_img);
                holder.live_header = (RoundImageView) convertView.findViewById(R.id.live_header);
                holder.live_top = (ImageView) convertView.findViewById(R.id.live_top);
                holder.live_title = (TextView) convertView.findViewById(R.id.live_title);
                holder.live_desc = (TextView) convertView.findViewById(R.id.live_desc);
                holder.live_count = (TextView) convertView.findViewById(R.id.live_count);
                holder.label1 = (TypeIcon) convertView.findViewById(R.id.label1);
                holder.label2 = (TypeIcon) convertView.findViewById(R.id.label2);
                holder.label3 = (TypeIcon) convertView.findViewById(R.id.label3);
                holder.live_state_img = (ImageView) convertView.findViewById(R.id.live_state_img);
                holder.live_state = (TextView) convertView.findViewById(R.id.live_state);
                holder.img_container = (RelativeLayout) convertView.findViewById(R.id.img_container);
                // Makes the image container a square as wide as the screen.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width_banner, width_banner);
                holder.img_container.setLayoutParams(params);
                convertView.setTag(holder);
            }

            // Room rows start at position 1, so row 1 shows dataList index 0.
            final LiveListResponse.Live live = (LiveListResponse.Live) getItem(position - 1);
            holder.live_title.setText(live.anchor_nick);
            // A description longer than 10 characters is cut; a 15-character one shows its first
            // 10 characters followed by "...".
            if (live.anchor_desc != null && live.anchor_desc.length() > 10) {
                holder.live_desc.setText(live.anchor_desc.substring(0, 10) + "...");
            } else {
                holder.live_desc.setText(live.anchor_desc);
            }

            holder.live_count.setText(String.valueOf(live.online));
            // live_state 2 selects the playing text and the live_playing icon; any other value
            // selects the other text and the live_stop icon.
            if (live.live_state == 2) {
                holder.live_state.setText("直播中...");
                holder.live_state_img.setImageResource(R.drawable.live_playing);
            } else {
                holder.live_state.setText("回放");
                holder.live_state_img.setImageResource(R.drawable.live_stop);
            }
            if (live.top_state == 2) {
                holder.live_top.setVisibility(View.VISIBLE);
            }else{
                holder.live_top.setVisibility(View.GONE);
            }
            // All three labels are hidden first so a recycled row does not keep its previous
            // room's tags. One label is then shown per tag, up to three, and further tags are
            // ignored.
            ArrayList<String> tags = live.anchor_tag;
            holder.label1.setVisibility(View.GONE);
            holder.label2.setVisibility(View.GONE);
            holder.label3.setVisibility(View.GONE);
            if (tags != null && tags.size() > 0) {
                if (tags.size() > 0) {
                    setTagBackground(holder.label1, tags.get(0));
                    holder.label1.setVisibility(View.VISIBLE);
                }
                if (tags.size() > 1) {
                    setTagBackground(holder.label2, tags.get(1));
                    holder.label2.setVisibility(View.VISIBLE);
                }
                if (tags.size() > 2) {
                    setTagBackground(holder.label3, tags.get(2));
                    holder.label3.setVisibility(View.VISIBLE);
                }
            }

            ImageLoaderHelper.getLoader().loadImageWithDefalst(live.anchor_pic, holder.live_img);
            ImageLoaderHelper.getLoader().loadImageWithDefalst(live.anchor_head, holder.live_header);

            // A new listener is attached on every bind so that it captures this row's live object.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // live_type 2 opens the native screen. That path needs room_id to be a decimal
                    // string for Long.parseLong, and an empty room_id makes it do nothing. Other
                    // types open live.url in a web page and record the URL's roomid query
                    // parameter, which is null when the URL lacks it.
                    if (live.live_type == 2) {
                        if (!StringUtil.isNullOrEmpty(live.room_id)) {
                            UIHelper.showNowLiveActivity(ctx, Long.parseLong(live.room_id));
                            BehaviorFacade.saveWatchLiveRecord(live.room_id);
                        }
                    } else {
                        UIHelper.showWebPage(ctx, live.url, "腾讯动漫");
                        Uri uri = Uri.parse(live.url);
                        String room_id = uri.getQueryParameter("roomid");
                        BehaviorFacade.saveWatchLiveRecord(room_id);
                    }

                    // The analytics event reports whether the room is pinned (top_state 2), its
                    // live state and the anchor nickname.
                    String area;
                    if (live.top_state == 2) {
                        area = "置顶直播房间";
                    } else {
                        area = "非置顶直播房间";
                    }
                    String s;
                    if (live.live_state == 2) {
                        s = "直播中";
                    } else {
                        s = "回放";
                    }

                    String room = live.anchor_nick;

                    MtaUtil.onLiveClick(area, room, s);
                }
            });
        }

        return convertView;
    }

    /**
     * Keeps the caller's list by reference rather than copying it. A null list gives zero rows.
     */
    public void setList(ArrayList<LiveListResponse.Live> _list) {
        this.dataList = _list;
        notifyDataSetChanged();
    }

    /**
     * Each incoming room is compared by room_id with every kept room, including rooms added
     * earlier in this batch, so duplicates inside _list are also dropped. A room with a null
     * room_id never matches and is always appended. _list must be non-null.
     */
    public void addList(ArrayList<LiveListResponse.Live> _list) {
        if (this.dataList == null)
            this.dataList = new ArrayList<LiveListResponse.Live>();
        for (int i = 0; i < _list.size(); i++) {
            String roomId = _list.get(i).room_id;
            boolean exist = false;
            for (int j = 0; j < dataList.size(); j++) {
                if (dataList.get(j).room_id != null && dataList.get(j).room_id.equals(roomId)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                this.dataList.add(_list.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Runs only with a non-empty bannerList; otherwise the banner row stays as inflated.
     */
    private void setBanner() {
        if (bannerList != null && bannerList.size() > 0) {
            pagerAdapter = new MAdapter(ctx);
            pagerAdapter.setList(bannerList);
            pagerAdapter.notifyDataSetChanged();

            // Looked up inside the fresh bannerContainer, so these fields, and the scroll start
            // and stop methods, act on the pager in the latest banner row.
            viewpager = (AutoScrollViewPager) bannerContainer.findViewById(R.id.banner);
            indicator = (CircleIndicator) bannerContainer.findViewById(R.id.indicator);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width_banner, height_banner);
            viewpager.setLayoutParams(params);

            viewpager.setAdapter(pagerAdapter);
            // A newly inflated pager starts at item 0, so it jumps to bannerList.size() * 100, far
            // from the start of the endless count, and the user can swipe backwards. With 5
            // banners that is item 500, and 500 % 5 = 0 shows the first banner.
            int current_item = viewpager.getCurrentItem();
            pagerAdapter.notifyDataSetChanged();
            if (current_item == 0) {
                viewpager.setCurrentItem(bannerList.size() * 100, false);
            } else {
                viewpager.setCurrentItem(current_item, false);
            }
            viewpager.startAutoScroll();
            // The indicator is given the real banner count, not the pager's page count.
            indicator.setViewPager(viewpager, bannerList.size());
        }
    }

    public void stopBannerScroll() {
        if (viewpager != null)
            viewpager.stopAutoScroll();
    }

    public void startBannerScroll() {
        if (viewpager != null)
            viewpager.startAutoScroll();
    }

    /**
     * Only stores the values; they take effect the next time getView builds row 0.
     */
    public void setHasBanner(boolean _hasBanner, ArrayList<BannerDetail> list) {
        this.bannerList = list;
        hasBanner = _hasBanner;
    }

    public boolean hasBanner() {
        return hasBanner;
    }

    static class ViewHolder {
        TypeIcon label3;
        TypeIcon label2;
        RelativeLayout img_container;
        TypeIcon label1;
        TextView live_count;
        TextView live_desc;
        TextView live_state;
        TextView live_title;
        ImageView live_state_img;
        ImageView live_img;
        ImageView live_top;
        RoundImageView live_header;

    }

    /**
     * Banner pager that reports Integer.MAX_VALUE pages. Each page position is mapped by modulo
     * onto a pool of four reusable image views and onto the banner list.
     */
    class MAdapter extends PagerAdapter {
        private Activity context;
        private ArrayList<BannerDetail> imageList = new ArrayList<>();
        private List<ThemeImageView> view_list = new ArrayList<>();
        private int sex_type;

        public MAdapter(Activity context) {
            this.context = context;
            // Read once, when this pager adapter is created. It decides the last analytics
            // argument sent on banner clicks.
            sex_type = SharedPreferencesUtil.readInt("USER_SEXUAL", 1);
        }

        /**
         * The view pool is filled only on the first call, so it stays at four views. setList must
         * run before the pager is used, because getCount returns 0 while the pool is empty.
         */
        public void setList(ArrayList<BannerDetail> list) {
            imageList = list;

            if (view_list.size() == 0) {
                for (int i = 0; i < 4; i++) {
                    ThemeImageView iv = new ThemeImageView(context);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view_list.add(iv);
                }
            }
        }

        public ArrayList<BannerDetail> getList() {
            return imageList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Page 6 reuses view 6 % 4 = 2. That view may still be attached elsewhere, so it is
            // detached first; the cast assumes its parent is a ViewPager.
            ThemeImageView iv = view_list.get(position % view_list.size());

            if (iv.getParent() != null) {
                ((ViewPager) iv.getParent()).removeView(iv);
            }
            if (imageList != null && imageList.size() > 0) {
                // With 3 banners, page 500 shows banner 500 % 3 = 2, the third one.
                final BannerDetail banner = imageList.get(position % imageList.size());
                ImageLoaderHelper.getLoader().loadImageWithDefalst(banner.banner_url, iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reported index is 1-based, so page 500 with 3 banners reports 3. The
                        // fifth argument is 2 for a new user and 1 otherwise; the last is 1 when
                        // sex_type is 1 and 2 otherwise.
                        if (PublicUtil.isNewUser()) {
                            if (sex_type == 1) {
                                MtaUtil.devBannerV710(imageList.get(position % imageList.size()).banner_id, imageList.get(position % imageList.size()).bannerTitle, position % imageList.size() + 1, 3, 2, 1);
                            } else {
                                MtaUtil.devBannerV710(imageList.get(position % imageList.size()).banner_id, imageList.get(position % imageList.size()).bannerTitle, position % imageList.size() + 1, 3, 2, 2);
                            }
                        } else {
                            if (sex_type == 1) {
                                MtaUtil.devBannerV710(imageList.get(position % imageList.size()).banner_id, imageList.get(position % imageList.size()).bannerTitle, position % imageList.size() + 1, 3, 1, 1);
                            } else {
                                MtaUtil.devBannerV710(imageList.get(position % imageList.size()).banner_id, imageList.get(position % imageList.size()).bannerTitle, position % imageList.size() + 1, 3, 1, 2);
                            }
                        }
                        imageList.get(position % imageList.size()).startToJump(context);
                        MtaUtil.onLiveClick("banner", null, null);
                    }
                });
            }
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged rebuild the visible pages, so a new
            // banner list appears at once.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Effectively endless once the pool exists, so the carousel can keep scrolling in
            // either direction.
            return (view_list == null || view_list.size() == 0) ? 0 : Integer.MAX_VALUE;
        }
    }

    /**
     * 设置标签背景
     */
    private void setTagBackground(TypeIcon label, String tag) {
        label.setText(tag);
        // tag must be non-null because equals is called on it. Matching is exact and
        // case-sensitive: each known tag picks one of label_bg_1 to label_bg_11, and any other
        // text falls back to label_bg_0.
        if (tag.equals("深夜")) {
            label.setBackgroundResource(R.drawable.label_bg_1);
        } else if (tag.equals("颜值")) {
            label.setBackgroundResource(R.drawable.label_bg_2);
        } else if (tag.equals("COS")) {
            label.setBackgroundResource(R.drawable.label_bg_3);
        } else if (tag.equals("宅舞")) {
            label.setBackgroundResource(R.drawable.label_bg_4);
        } else if (tag.equals("声优")) {
            label.setBackgroundResource(R.drawable.label_bg_5);
        } else if (tag.equals("聊天")) {
            label.setBackgroundResource(R.drawable.label_bg_6);
        } else if (tag.equals("唱歌")) {
            label.setBackgroundResource(R.drawable.label_bg_7);
        } else if (tag.equals("画画")) {
            label.setBackgroundResource(R.drawable.label_bg_8);
        } else if (tag.equals("手工")) {
            label.setBackgroundResource(R.drawable.label_bg_9);
        } else if (tag.equals("化妆")) {
            label.setBackgroundResource(R.drawable.label_bg_10);
        } else if (tag.equals("后期")) {
            label.setBackgroundResource(R.drawable.label_bg_11);
        } else {
            label.setBackgroundResource(R.drawable.label_bg_0);
        }

    }
}
